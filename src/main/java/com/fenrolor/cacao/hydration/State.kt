/*
 * Screens of the hydration flow, each carrying the animation direction used to show it;
 * Serializable, so a State can be written as a Java serializable value.
 */
package com.fenrolor.cacao.hydration

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

sealed class State(val animationDirection: AnimationDirection) : Serializable {
    data class History(val direction: AnimationDirection) : State(direction)

    data class LogWater(val direction: AnimationDirection, val id: String?) : State(direction)

    data class Bottle(val direction: AnimationDirection, val params: BottleViewParams) : State(direction)

    /**
     * Finish uses no animation and hands out its optional result through ResultProvider.
     */
    data class Finish(override val result: FeedbackResult? = null) : State(AnimationDirection.NOTHING),ResultProvider
}
