/*
 * Transition function for the questionnaire: reduce maps the current State and a
 * QuestionnaireCommand to the next State. Forward commands ignore the current state, copy their
 * payload into a new State and use the IN_RIGHT_OUT_LEFT animation. GoBack instead inspects the
 * current state, steps one screen back with IN_LEFT_OUT_RIGHT, and rebuilds that screen from
 * QuestionnaireStore. The store must therefore already hold the earlier screen's values before
 * GoBack is reduced.
 */
package com.fenrolor.cacao.content.questionnaire

import com.fenrolor.cacao.content.questionnaire.QuestionnaireCommand.GoBack
import com.fenrolor.cacao.content.questionnaire.QuestionnaireCommand.ShowBasics
import com.fenrolor.cacao.content.questionnaire.QuestionnaireCommand.ShowFinish
import com.fenrolor.cacao.content.questionnaire.QuestionnaireCommand.ShowPersonalizeInterests
import com.fenrolor.cacao.content.questionnaire.QuestionnaireCommand.ShowQuestionnaire
import com.fenrolor.cacao.content.questionnaire.QuestionnaireCommand.ShowQuestionnaireFinish
import com.fenrolor.cacao.content.questionnaire.QuestionnaireCommand.ShowWeightHeight
import com.evnovia.navigationviewanimator.AnimationDirection

/**
 * Back order is QuestionnaireFinish to Questionnaire to PersonalizeInterests to WeightHeight to
 * Basics, then Finish; for example, GoBack on PersonalizeInterests yields WeightHeight with the
 * store's index and lists.
 */
fun reduce(state: State,
           command: QuestionnaireCommand): State =
    when (command) {

        is ShowBasics -> State.Basics(AnimationDirection.IN_RIGHT_OUT_LEFT)

        is ShowWeightHeight ->
            State.WeightHeight(AnimationDirection.IN_RIGHT_OUT_LEFT, command.questionIndex, command.weightHeightQuestionsAnswersList, command.weightHeightResultMap)

        is ShowPersonalizeInterests ->
            State.PersonalizeInterests(AnimationDirection.IN_RIGHT_OUT_LEFT, command.weightHeightResultMap)

        is ShowQuestionnaire ->
            State.Questionnaire(AnimationDirection.IN_RIGHT_OUT_LEFT, command.questionIndex, command.questionsAnswersList, command.weightHeightResultMap, command.questionsAnswersResultMap)

        is ShowQuestionnaireFinish ->
            State.QuestionnaireFinish(AnimationDirection.IN_RIGHT_OUT_LEFT, command.questionsAnswersResultMap)

        is ShowFinish ->
            State.Finish()

        // Going back rebuilds the previous screen from the values kept in QuestionnaireStore
        is GoBack ->
            if (state is State.Basics)
                // Going back from the first screen ends the flow.
                State.Finish()
            else if (state is State.WeightHeight)
                State.Basics(AnimationDirection.IN_LEFT_OUT_RIGHT)
            else if (state is State.PersonalizeInterests)
                // This branch and the Questionnaire branch below both read the single
                // QuestionnaireStore.questionIndex.
                State.WeightHeight(AnimationDirection.IN_LEFT_OUT_RIGHT, QuestionnaireStore.questionIndex, QuestionnaireStore.weightHeightQuestionsAnswersList, QuestionnaireStore.weightHeightResultMap)
            else if (state is State.Questionnaire)
                State.PersonalizeInterests(AnimationDirection.IN_LEFT_OUT_RIGHT, QuestionnaireStore.weightHeightResultMap)
            else if (state is State.QuestionnaireFinish)
                State.Questionnaire(AnimationDirection.IN_LEFT_OUT_RIGHT, QuestionnaireStore.questionIndex, QuestionnaireStore.questionsAnswersList, QuestionnaireStore.weightHeightResultMap, QuestionnaireStore.questionsAnswersResultMap)
            else if (state is State.CloseQuestionnaire)
                // Closing the questionnaire and then going back also ends in Finish.
                State.Finish()
            else if (state is State.Finish)
                // GoBack after Finish has no earlier screen, so it fails with
                // IllegalArgumentException.
                throw IllegalArgumentException("Wrong state: $state")
            else
                throw NoWhenBranchMatchedException()

    }
