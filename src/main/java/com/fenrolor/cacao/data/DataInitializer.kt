/*
 * Appends /data/ to DbReferences.basePath, so the result always ends with a trailing slash.
 */
package com.fenrolor.cacao.data

private object DataInitializer : () -> String {
    override fun invoke(): String =
        DbReferences.basePath + "/data/"
}
