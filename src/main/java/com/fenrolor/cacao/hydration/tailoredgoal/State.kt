/*
 * Models each step of the tailored-goal flow as a state that carries the animation direction used
 * to show it. The states are Serializable so they can be stored and restored.
 */
package com.fenrolor.cacao.hydration.tailoredgoal

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

/**
 * Because of Serializable, every field a subclass adds (direction, id, result) is serialized with
 * it.
 */
sealed class State(val animationDirection: AnimationDirection) : Serializable {

    data class Information(val direction: AnimationDirection) : State(direction)
    data class Benefits(val direction: AnimationDirection) : State(direction)
    data class PersonalInfo(val direction: AnimationDirection) : State(direction)
    data class ActivityLevel(val direction: AnimationDirection) : State(direction)
    data class AddPregnancy(val direction: AnimationDirection) : State(direction)
    /**
     * id selects which pregnancy is edited.
     */
    data class EditPregnancy(val direction: AnimationDirection, val id: Long) : State(direction)
    data class Goal(val direction: AnimationDirection) : State(direction)
    /**
     * Both parameters have defaults, so Finish() means no animation and no result. It is the only
     * state that implements ResultProvider.
     */
    data class Finish(
            val direction: AnimationDirection = AnimationDirection.NOTHING,
            override val result: FeedbackResult? = null
    ) : State(direction), ResultProvider
}
