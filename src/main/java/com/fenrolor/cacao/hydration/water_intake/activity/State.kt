/*
 * Screen states of the water-intake flow. Each state carries the animation direction used when
 * moving to it, and the base class exposes that direction as animationDirection. Being
 * Serializable, any state can go through Java serialization. Finish is the end state and also
 * serves as a ResultProvider.
 */
package com.fenrolor.cacao.hydration.water_intake.activity

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection

import java.io.Serializable

sealed class State(val animationDirection: AnimationDirection) : Serializable {

    /**
     * The constructor's direction is handed to the base class, so direction and animationDirection
     * always hold the same value.
     */
    data class WaterIntake(val direction: AnimationDirection) : State(direction)
    data class Reminders(val direction: AnimationDirection) : State(direction)
    data class History(val direction: AnimationDirection) : State(direction)
    data class TailoredGoal(val direction: AnimationDirection) : State(direction)
    data class Spring(val direction: AnimationDirection) : State(direction)
    data class LogWater(val direction: AnimationDirection) : State(direction)
    data class EditWater(val direction: AnimationDirection, val id: String) : State(direction)
    /**
     * There is a single WebShop instance, and moving to it never animates.
     */
    object WebShop : State(AnimationDirection.NOTHING)

    // The passed result is not kept; result is always null.
    class Finish(result: FeedbackResult? = null) : State(
        AnimationDirection.NOTHING
    ),
            ResultProvider {
        override val result: FeedbackResult?
            get() = null

        /**
         * component1 and copy give Finish the destructuring and copy calls a data class would
         * have, but both go through the result getter.
         */
        operator fun component1(): FeedbackResult? = result

        fun copy(result: FeedbackResult? = this.result): Finish = Finish(result)

        /**
         * result is always null, so any two Finish instances are equal and share hash code 0.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Finish) return false
            return result == other.result
        }

        /**
         * Matches equals: because result is null, this always gives 0.
         */
        override fun hashCode(): Int = result?.hashCode() ?: 0

        override fun toString(): String = "Finish(result=${result})"
    }
}
