/*
 * Yields the constant /v1/content/en/actions path, which starts with a slash unlike the v0 paths.
 */
package com.fenrolor.cacao.data

private object ContentActionInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/actions"
}
