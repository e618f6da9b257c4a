/*
 * Commands that drive bundle-screen navigation; reduce maps each one to the next State, and all
 * but the two objects carry the id or ArticleParams of the screen to open.
 */
package com.fenrolor.cacao.content.bundle

import com.fenrolor.cacao.content.ArticleParams

sealed class BundleCommand {
    data class ShowBundle(
        val bundle_id: String
    ) : BundleCommand()

    data class ShowProgram(
        val program_id: String
    ) : BundleCommand()

    data class ShowVideo(
        val video_id: String
    ) : BundleCommand()

    data class ShowAudio(
        val audio_id: String
    ) : BundleCommand()

    data class ShowArticle(
        val params: ArticleParams
    ) : BundleCommand()

    object ShowSubscription : BundleCommand()

    /**
     * Back is the only command whose result depends on the current state: it leaves a Bundle
     * screen and returns from any child screen.
     */
    object Back : BundleCommand()
}
