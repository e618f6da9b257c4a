/*
 * A serializable sealed state with two cases. InfoView passes its own direction to the base, while
 * Finish fixes NOTHING and carries an optional FeedbackResult as a ResultProvider.
 */
package com.fenrolor.cacao.wellness

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection

import java.io.Serializable

sealed class State(val animationDirection: AnimationDirection) : Serializable {

    data class InfoView(
        val direction: AnimationDirection
    ) : State(direction)

    data class Finish(
        override val result: FeedbackResult? = null
    ) : State(AnimationDirection.NOTHING), ResultProvider
}
