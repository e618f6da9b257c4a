/*
 * Yields the constant /v1/data/ path, which has slashes at both ends.
 */
package com.fenrolor.cacao.data

private object DataV1Initializer : () -> String {
    override fun invoke(): String =
        "/v1/data/"
}
