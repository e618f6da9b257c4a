/*
 * Screens the audio activity can be in, each carrying the animation used to show it; Serializable
 * so state can be stored in a Bundle, with Finish holding an optional result.
 */
package com.fenrolor.cacao.content.audio

import com.fenrolor.cacao.content.confirmation.NavParamsContentConfirmation
import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

sealed class State(val animationDirection: AnimationDirection) : Serializable {
    data class Audio(val direction: AnimationDirection, val audio_id: String) : State(direction)
    data class Confirmation(val direction: AnimationDirection, val params: NavParamsContentConfirmation) : State(direction)
    /**
     * Uses NOTHING because finishing shows no new view.
     */
    data class Finish(override val result: FeedbackResult? = null) : State(AnimationDirection.NOTHING), ResultProvider
}
