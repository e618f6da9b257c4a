/*
 * Yields the constant /v1/content/en/bundles path, leading slash included.
 */
package com.fenrolor.cacao.data

private object ContentBundleInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/bundles"
}
