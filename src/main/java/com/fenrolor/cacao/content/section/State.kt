/*
 * Describes which screen a section flow shows. Each case holds its content parameters plus the
 * animation direction for showing it, and passes that direction to the sealed base. Every state is
 * Serializable, and NavParams is Serializable too. Finish ends the flow with a fixed direction and
 * acts as a ResultProvider.
 */
package com.fenrolor.cacao.content.section

import com.fenrolor.cacao.content.ArticleParams
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

sealed class State(val animationDirection: AnimationDirection) : Serializable {

    /**
     * The direction is a data property here, so it counts in equals and copy, and it also sets the
     * base animationDirection.
     */
    data class Section(val direction: AnimationDirection,
                       val category: String,
                       val section: String,
                       val title: String) : State(direction)

    data class Program(val direction: AnimationDirection, val params: NavParams)
        : State(direction)

    data class Video(val direction: AnimationDirection, val params: NavParams) : State(direction)

    data class Audio(val direction: AnimationDirection, val audio_id: String) : State(direction)

    data class Article(val direction: AnimationDirection, val params: ArticleParams) : State(direction)

    data class Bundle(val direction: AnimationDirection,
                      val params: NavParams) : State(direction)

    data class Subscription(val direction: AnimationDirection, val has_device: Boolean)
        : State(direction)

    // Finishing this flow never carries a result.
    data class Finish(override val result: Nothing? = null) : State(AnimationDirection.NOTHING), ResultProvider

}
