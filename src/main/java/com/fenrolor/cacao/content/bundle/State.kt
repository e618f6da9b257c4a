/*
 * Lists the screens the bundle flow can move between, each as a Serializable state carrying the
 * animation direction used to show it. Bundle holds the bundle id and locked flag that BundleView
 * takes. Program, Video, Audio and Article hold the id or the ArticleParams of the content to
 * open.
 */
package com.fenrolor.cacao.content.bundle

import com.fenrolor.cacao.content.ArticleParams
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

/**
 * Each subclass passes its direction up as animationDirection, so code holding any State can read
 * it without knowing the subclass. Finish uses AnimationDirection.NOTHING and gives ResultProvider
 * a null result.
 */
sealed class State(val animationDirection: AnimationDirection) : Serializable {

    data class Bundle(
        val direction: AnimationDirection,
        val bundle_id: String,
        val locked: Boolean
    ) : State(animationDirection = direction)

    data class Program(
        val direction: AnimationDirection,
        val program_id: String
    ) : State(animationDirection = direction)

    data class Video(
        val direction: AnimationDirection,
        val video_id: String
    ) : State(animationDirection = direction)

    data class Audio(
        val direction: AnimationDirection,
        val audio_id: String
    ) : State(animationDirection = direction)

    data class Article(
        val direction: AnimationDirection,
        val params: ArticleParams
    ) : State(animationDirection = direction)

    data class Subscription(
        val direction: AnimationDirection
    ) : State(animationDirection = direction)

    // Finishes the flow without a result.
    data class Finish(
        override val result: Nothing? = null
    ) : State(animationDirection = AnimationDirection.NOTHING), ResultProvider
}
