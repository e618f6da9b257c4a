/*
 * Builds the bundle content_groups path by placing the result of DbReferencesPLACEHOLDERBUNDLEID()
 * between fixed segments.
 */
package com.fenrolor.cacao.data

private object ContentBundleItemsInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/bundles/" + DbReferencesPLACEHOLDERBUNDLEID() + "/content_groups"
}
