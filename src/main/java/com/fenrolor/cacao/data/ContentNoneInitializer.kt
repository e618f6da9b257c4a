/*
 * Yields the constant /v1/content/en/nones path on every invocation.
 */
package com.fenrolor.cacao.data

private object ContentNoneInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/nones"
}
