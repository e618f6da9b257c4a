/*
 * Drives a multi-screen questionnaire as a feedback loop: each feedback watches the shared State
 * stream and, while the state is its own subtype, shows its view and emits that view's Commands,
 * which reduce turns into the next State. Views report user actions as NavigationKeys, which
 * navigationMapper turns into Commands. QuestionnaireStore is shared mutable state between the two
 * paths. The feedbacks write the latest lists and result maps into it, and navigationMapper reads
 * them back when building forward commands. So a map must be stored by an earlier screen before a
 * key that needs it arrives.
 */
package com.fenrolor.cacao.content.questionnaire

import android.content.Context
import android.content.Intent
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.content.questionnaire.QuestionnaireCommand as Command
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.content.questionnaire.ContentQuestion
import com.evnovia.navigationviewanimator.AnimationDirection
import rx.Observable

class QuestionnaireActivity : BaseRxActivity<State, Command>() {

    /**
     * Each feedback receives the same state stream; only the one whose predicate matches the
     * current State subtype builds a view, so adding a screen needs both a State subtype and an
     * entry here.
     */
    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> = arrayOf(
        this::basicsViewFeedback,
        this::weightHeightViewFeedback,
        this::personalizeInterestsViewFeedback,
        this::questionnaireViewFeedback,
        this::questionnaireFinishViewFeedback
    )

    //<editor-fold desc="Set up view feedback">
    private fun basicsViewFeedback(basicsOnly: Observable<State>): Observable<Command> =
        basicsOnly.switchWhenConditionChanges(
            { state -> state is State.Basics },
            { state -> show(BasicsView(this), state.animationDirection) }
        )

    private fun weightHeightViewFeedback(questionnaireOnly: Observable<State>): Observable<Command> {
        return questionnaireOnly.switchWhenConditionChanges(
            { state -> state is State.WeightHeight },
            { state ->
                val state = state as State.WeightHeight

                // Stores the question list on every matching state, so the store holds the list of
                // the weight/height screen shown most recently.
                QuestionnaireStore.weightHeightQuestionsAnswersList = state.weightHeightQuestionsAnswersList

                show(
                    WeightHeightView(
                        context = this,
                        questionIndex = state.questionIndex,
                        questionsList = state.weightHeightQuestionsAnswersList,
                        weightHeightResultMap = state.weightHeightResultMap
                    ),
                    state.animationDirection
                )
            }
        )
    }

    private fun personalizeInterestsViewFeedback(welcomeOnly: Observable<State>): Observable<Command> {
        return welcomeOnly.switchWhenConditionChanges(
            { state -> state is State.PersonalizeInterests },
            { state ->
                val state = state as State.PersonalizeInterests

                // This stored map is what the KEY_WEIGHT_HEIGHT and QUESTIONNAIRE forward keys
                // later read back, so going forward keeps the weight/height answers.
                QuestionnaireStore.weightHeightResultMap = state.weightHeightResultMap

                show(
                    PersonalizeInterestsView(
                        context = this,
                        weightHeightResultMap = state.weightHeightResultMap
                    ),
                    state.animationDirection
                )
            }
        )
    }

    private fun questionnaireViewFeedback(questionnaireOnly: Observable<State>): Observable<Command> {

        return questionnaireOnly.switchWhenConditionChanges(
            { state -> state is State.Questionnaire },
            { state ->
                val state = state as State.Questionnaire

                // All three are written before the view is built. The QUESTIONNAIRE forward key
                // reads both result maps back, so answers given on one question carry over to the
                // next one.
                QuestionnaireStore.weightHeightResultMap = state.weightHeightResultMap
                QuestionnaireStore.questionsAnswersResultMap = state.questionsAnswersResultMap
                QuestionnaireStore.questionsAnswersList = state.questionsAnswersList

                show(
                    QuestionnaireView(
                        context = this,
                        questionIndex = state.questionIndex,
                        questionsAnswersList = state.questionsAnswersList,
                        weightHeightResultMap = state.weightHeightResultMap,
                        questionsAnswersResultMap = state.questionsAnswersResultMap
                    ),
                    state.animationDirection
                )
            }
        )
    }


    private fun questionnaireFinishViewFeedback(questionnaireOnly: Observable<State>): Observable<Command> {

        return questionnaireOnly.switchWhenConditionChanges(
            { state -> state is State.QuestionnaireFinish },
            { state ->
                val state = state as State.QuestionnaireFinish

                // Only the answers map reaches the finish screen, and nothing is written to the
                // store here.
                show(
                    QuestionnaireFinishView(
                        context = this,
                        questionsAnswersResultMap = state.questionsAnswersResultMap
                    ),
                    state.animationDirection
                )
            }
        )
    }
    //</editor-fold>

    companion object Launcher {
        /**
         * The intent carries the animation direction under KEY_FINISH_ANIMATION,
         * IN_LEFT_OUT_RIGHT, which is the reverse of the direction in initState.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, QuestionnaireActivity::class.java)
            intent.putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
            return intent
        }
    }

    /**
     * The flow always starts on the basics screen.
     */
    override fun initState() = State.Basics(AnimationDirection.IN_RIGHT_OUT_LEFT)

    /**
     * State changes are delegated to the reduce function, and the feedbacks above see only its
     * results.
     */
    override fun reducer(): (State, Command) -> State = ::reduce

    //<editor-fold desc="Back and navigation">
    override fun navigationMapper(navigationKey: NavigationKey) = when (navigationKey) {
        is NavigationKey.Back -> when (navigationKey.key) {
            "KEY_QUESTION_INDEX" -> {
                // The payload must be an Int, or the cast throws ClassCastException. Both back
                // branches yield GoBack, and this one also records the index in the store.
                QuestionnaireStore.questionIndex = navigationKey.payload as Int

                Command.GoBack
            }
            else -> {
                Command.GoBack
            }
        }
        is NavigationKey.Forward -> when (navigationKey.key) {
            "KEY_BASICS" -> Command.ShowBasics
            "PERSONALIZE_INTERESTS" -> Command.ShowPersonalizeInterests(navigationKey.payload
                    as LinkedHashMap<String, List<String>>)
            "KEY_WEIGHT_HEIGHT" -> {
                // The payload must be a Pair of question index and question list. The result map
                // is not in the payload, so it comes from the store: it is whatever a
                // PersonalizeInterests or Questionnaire state last wrote, or the store's own value
                // if neither has been shown.
                val payload = navigationKey.payload as Pair<Int, List<ContentQuestion>>

                Command.ShowWeightHeight(payload.first, payload.second, QuestionnaireStore.weightHeightResultMap)
            }
            "KEY_CLOSE_QUESTIONNAIRE" -> Command.ShowFinish
            "KEY_QUESTIONNAIRE_FINISH" -> Command.ShowQuestionnaireFinish(navigationKey.payload
                    as LinkedHashMap<String, List<String>>)
            "QUESTIONNAIRE" -> {

                val payload = navigationKey.payload as Pair<Int, List<ContentQuestion>>

                // Both maps come from the store, as for KEY_WEIGHT_HEIGHT. Any forward key not
                // listed in this block throws IllegalArgumentException.
                Command.ShowQuestionnaire(payload.first, payload.second, QuestionnaireStore.weightHeightResultMap, QuestionnaireStore.questionsAnswersResultMap)
            }
            else -> throw IllegalArgumentException("Wrong key")
        }
    }

    /**
     * Hardware back yields the same GoBack as a Back navigation key, but it does not update
     * QuestionnaireStore.questionIndex.
     */
    override fun backCommand() = Command.GoBack
    //</editor-fold>

}
