/*
 * Defines a closed, serializable set of screen states, each carrying the animation direction to
 * use when moving to it. Every subclass except Finish is a data class wrapping one direction and
 * passing it to the base constructor, so two states of the same kind with equal directions compare
 * equal. Finish fixes its direction to NOTHING and also implements ResultProvider.
 */
package com.fenrolor.cacao.readiness

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

/**
 * The base property holds the value each subclass passes up, so callers can read the direction
 * without knowing the subtype.
 */
sealed class State(val animationDirection: AnimationDirection) : Serializable {
    data class Home(val direction: AnimationDirection) : State(direction)
    data class Info(val direction: AnimationDirection) : State(direction)
    data class NoIvy(val direction: AnimationDirection) : State(direction)
    data class Dashboard(val direction: AnimationDirection) : State(direction)
    data class Content(val direction: AnimationDirection) : State(direction)
    data class Diary(val direction: AnimationDirection) : State(direction)
    data class HeartRate(val direction: AnimationDirection) : State(direction)
    data class HeartRateInfo(val direction: AnimationDirection) : State(direction)
    data class HeartRateInfoNoIvy(val direction: AnimationDirection) : State(direction)
    data class RestingHeartRate(val direction: AnimationDirection) : State(direction)
    data class RestingHeartRateInfo(val direction: AnimationDirection) : State(direction)
    data class RestingHeartRateInfoNoIvy(val direction: AnimationDirection) : State(direction)
    data class RespiratoryRate(val direction: AnimationDirection) : State(direction)
    data class RespiratoryRateInfo(val direction: AnimationDirection) : State(direction)
    data class RespiratoryRateInfoNoIvy(val direction: AnimationDirection) : State(direction)
    data class CardiacCoherence(val direction: AnimationDirection) : State(direction)
    data class CardiacCoherenceInfo(val direction: AnimationDirection) : State(direction)
    data class CardiacCoherenceInfoNoIvy(val direction: AnimationDirection) : State(direction)
    data class LiveData(val direction: AnimationDirection) : State(direction)
    data class ProductInfo(val direction: AnimationDirection) : State(direction)
    data class PairDevice(val direction: AnimationDirection) : State(direction)

    // The passed result is not kept: result is always null, so all Finish states are equal.
    class Finish(@Suppress("UNUSED_PARAMETER") result: FeedbackResult? = null) :
        State(AnimationDirection.NOTHING), ResultProvider {
        override val result: FeedbackResult?
            get() = null

        // Lets Finish be destructured like the data classes; val (r) = finish gives r == null.
        operator fun component1(): FeedbackResult? = result

        // The result argument is dropped by the constructor, so any copy equals the original.
        fun copy(result: FeedbackResult? = this.result): Finish = Finish(result)

        override fun equals(other: Any?): Boolean = this === other || other is Finish

        // A constant hash stays consistent with equals treating every Finish as equal.
        override fun hashCode(): Int = 0

        // This always prints "Finish(result=null)".
        override fun toString(): String = "Finish(result=$result)"
    }
}
