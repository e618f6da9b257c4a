/*
 * Yields the constant /v1/content/en/exercises path, leading slash included.
 */
package com.fenrolor.cacao.data

private object ContentExerciseInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/exercises"
}
