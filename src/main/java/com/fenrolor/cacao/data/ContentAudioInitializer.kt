/*
 * Yields the constant /v1/content/en/audios path each time it is invoked.
 */
package com.fenrolor.cacao.data

private object ContentAudioInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/audios"
}
