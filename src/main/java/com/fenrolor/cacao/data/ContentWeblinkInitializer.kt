/*
 * Yields the constant /v1/content/en/weblinks path, leading slash included.
 */
package com.fenrolor.cacao.data

private object ContentWeblinkInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/weblinks"
}
