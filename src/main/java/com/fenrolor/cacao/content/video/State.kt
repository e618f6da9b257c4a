/*
 * Video screen navigation states, each carrying the animation direction used to show it. Finish
 * always uses NOTHING and exposes an optional result through ResultProvider. Every state
 * implements Serializable.
 */
package com.fenrolor.cacao.content.video

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

sealed class State(val animationDirection: AnimationDirection) : Serializable {

    data class Details(val direction: AnimationDirection) : State(direction)

    /**
     * Holds the NavParamsVideo that VideoActivity reads for the player intent's url, content id,
     * title and confirmation flag.
     */
    data class Play(val direction: AnimationDirection, val params: NavParamsVideo) : State(direction)

    data class Subscription(val direction: AnimationDirection) : State(direction)

    data class Finish(override val result: FeedbackResult? = null) : State(AnimationDirection.NOTHING), ResultProvider
}
