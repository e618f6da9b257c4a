/*
 * Names the steps of the period-events flow as serializable states, each carrying the animation
 * direction for its transition.
 */
package com.fenrolor.cacao.periodevents

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

sealed class State(val animationDirection: AnimationDirection) : Serializable {
	data class Symptoms(val direction: AnimationDirection) : State(direction)
	data class Moods(val direction: AnimationDirection) : State(direction)
	data class Note(val direction: AnimationDirection) : State(direction)
	data class Weight(val direction: AnimationDirection) : State(direction)
	/**
	 * Always animates with NOTHING; its result defaults to null and is exposed through
	 * ResultProvider.
	 */
	data class Finish(override val result: FeedbackResult? = null) : State(AnimationDirection.NOTHING), ResultProvider
}
