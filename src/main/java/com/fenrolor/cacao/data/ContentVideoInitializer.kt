/*
 * Yields the constant /v1/content/en/videos path, leading slash included.
 */
package com.fenrolor.cacao.data

private object ContentVideoInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/videos"
}
