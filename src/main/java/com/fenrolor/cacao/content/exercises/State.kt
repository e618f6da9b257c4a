/*
 * Serializable navigation states for the exercises flow, each holding the animation direction to
 * use when it is shown. Confirmation also holds its parameters. Finish always uses NOTHING and
 * provides a mutable result through ResultProvider.
 */
package com.fenrolor.cacao.content.exercises

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

sealed class State(val animationDirection: AnimationDirection): Serializable {

    data class Exercises(val direction: AnimationDirection): State(direction)

    data class Confirmation(val direction: AnimationDirection,
        val params: NavParamsConfirmation
    ): State(direction)

    data class Finish(override var result: FeedbackResult? = null): State(AnimationDirection.NOTHING), ResultProvider

}
