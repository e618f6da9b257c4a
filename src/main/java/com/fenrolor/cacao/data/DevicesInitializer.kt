/*
 * Appends /devices to DbReferences.basePath and adds no trailing slash.
 */
package com.fenrolor.cacao.data

private object DevicesInitializer : () -> String {
    override fun invoke(): String =
        DbReferences.basePath + "/devices"
}
