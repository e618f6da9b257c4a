/*
 * Appends "/spring" to DbReferences.baseUrl(), which is read again on every invocation.
 */
package com.fenrolor.cacao.data

internal object SpringSpringData : () -> String by
    ({ DbReferences.baseUrl() + "/spring" })
