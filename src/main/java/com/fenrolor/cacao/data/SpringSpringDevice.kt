/*
 * Appends "/" and DbReferences.date() to DbReferences.Spring.springDevicesPath on each call.
 */
package com.fenrolor.cacao.data

internal object SpringSpringDevice : () -> String by
    ({ DbReferences.Spring.springDevicesPath + "/" + DbReferences.date() })
