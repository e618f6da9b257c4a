/*
 * Appends "/reproductiveHealth" to DbReferences.baseUrl(), which is read again on every
 * invocation.
 */
package com.fenrolor.cacao.data

internal object ReproductiveHealthReproductiveHealth : () -> String by
    ({ DbReferences.baseUrl() + "/reproductiveHealth" })
