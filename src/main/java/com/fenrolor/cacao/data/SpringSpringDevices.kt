/*
 * Builds baseUrl + "/devices/" + userId + "/spring", recomputed whenever invoked.
 */
package com.fenrolor.cacao.data

internal object SpringSpringDevices : () -> String by
    ({ DbReferences.baseUrl() + "/devices/" + DbReferences.userId() + "/spring" })
