/*
 * Defines the serializable screen states of a questionnaire flow. Each state passes its animation
 * direction to the shared base, and the later states carry the answer maps (keys mapped to lists
 * of answer strings) gathered on earlier screens. Being Serializable lets a whole state, maps
 * included, be saved and restored.
 */
package com.fenrolor.cacao.content.questionnaire

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.fenrolor.content.questionnaire.ContentQuestion
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable
import java.util.LinkedHashMap

/**
 * Each subclass forwards its own direction here, so code holding only a State can read
 * animationDirection without knowing the subtype.
 */
sealed class State(val animationDirection: AnimationDirection) : Serializable {

    data class Basics(val direction: AnimationDirection)
        : State(direction)

    /**
     * questionIndex is the position in weightHeightQuestionsAnswersList of the question to show.
     */
    data class WeightHeight(
            val direction: AnimationDirection,
            val questionIndex: Int,
            val weightHeightQuestionsAnswersList: List<ContentQuestion>,
            val weightHeightResultMap: LinkedHashMap<String, List<String>>
    ) : State(direction)

    data class PersonalizeInterests(
            val direction: AnimationDirection,
            val weightHeightResultMap: LinkedHashMap<String, List<String>>
    ) : State(direction)

    data class Questionnaire(
            val direction: AnimationDirection,
            val questionIndex: Int,
            val questionsAnswersList: List<ContentQuestion>,
            val weightHeightResultMap: LinkedHashMap<String, List<String>>,
            val questionsAnswersResultMap: LinkedHashMap<String, List<String>>
    ) : State(direction)

    /**
     * Written by hand instead of as a data class, but component1, copy, equals and toString give
     * it the same behaviour; its direction is fixed to NOTHING.
     */
    class Finish(override val result: FeedbackResult? = null) : State(AnimationDirection.NOTHING), ResultProvider {


        operator fun component1(): FeedbackResult? = result

        fun copy(result: FeedbackResult? = this.result): Finish = Finish(result)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Finish) return false

            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            // A constant is consistent with equals, since equal results always give equal hashes,
            // but every Finish falls into the same hash bucket.
            return 0
        }

        override fun toString(): String {
            return "Finish(result=$result)"
        }

    }

    /**
     * Keeps only the questionnaire answers; the weight and height map is not carried into this
     * state.
     */
    data class QuestionnaireFinish(
            val direction: AnimationDirection,
            val questionsAnswersResultMap: LinkedHashMap<String, List<String>>
    ) : State(direction)

    data class CloseQuestionnaire(val direction: AnimationDirection) : State(direction)
}
