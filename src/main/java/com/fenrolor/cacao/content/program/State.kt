/*
 * Screens of the program flow, each carrying the animation used to show it, and Serializable so
 * values can be written with Java serialization. Finish always uses AnimationDirection.NOTHING and
 * can carry an optional FeedbackResult through ResultProvider.
 */
package com.fenrolor.cacao.content.program

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

sealed class State(val animationDirection: AnimationDirection) : Serializable {

    data class Subscription(val direction: AnimationDirection) : State(direction)
    data class Program(val direction: AnimationDirection, val program_id: String) : State(direction)
    data class Exercises(val direction: AnimationDirection, val program_id: String) : State(direction)
    data class Finish(override val result: FeedbackResult? = null) : State(AnimationDirection.NOTHING), ResultProvider
}
