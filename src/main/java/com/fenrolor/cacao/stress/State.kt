/*
 * Screen states for the stress info flow, each carrying the animation used to show it. Finish has
 * no animation and may carry a FeedbackResult.
 */
package com.fenrolor.cacao.stress

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

sealed class State(val animationDirection: AnimationDirection) : Serializable {

    data class InfoView(val direction: AnimationDirection) : State(animationDirection = direction)
    data class Finish(override val result: FeedbackResult? = null) : State(animationDirection = AnimationDirection.NOTHING), ResultProvider
}
