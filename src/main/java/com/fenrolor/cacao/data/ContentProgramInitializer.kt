/*
 * Yields the constant /v1/content/en/programs path, leading slash included.
 */
package com.fenrolor.cacao.data

private object ContentProgramInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/programs"
}
