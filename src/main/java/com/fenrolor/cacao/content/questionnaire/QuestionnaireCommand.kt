/*
 * Commands that drive the questionnaire screen flow; reduce turns each one into the matching
 * State. The data-carrying commands hold the question index, question list and answer maps that
 * the next screen needs.
 */
package com.fenrolor.cacao.content.questionnaire

import com.fenrolor.content.questionnaire.ContentQuestion

sealed class QuestionnaireCommand {

    object ShowBasics : QuestionnaireCommand()
    data class ShowWeightHeight(val questionIndex: Int,
                                val weightHeightQuestionsAnswersList: List<ContentQuestion>,
                                val weightHeightResultMap: LinkedHashMap<String, List<String>>) : QuestionnaireCommand()

    data class ShowPersonalizeInterests(val weightHeightResultMap: LinkedHashMap<String, List<String>>) : QuestionnaireCommand()

    data class ShowQuestionnaire(val questionIndex: Int,
                                 val questionsAnswersList: List<ContentQuestion>,
                                 val weightHeightResultMap: LinkedHashMap<String, List<String>>,
                                 val questionsAnswersResultMap: LinkedHashMap<String, List<String>>) : QuestionnaireCommand()

    data class ShowQuestionnaireFinish(val questionsAnswersResultMap: LinkedHashMap<String, List<String>>) : QuestionnaireCommand()
    object ShowFinish : QuestionnaireCommand()
    /**
     * GoBack carries no data: reduce chooses the previous screen from the current state and
     * refills it from QuestionnaireStore.
     */
    object GoBack : QuestionnaireCommand()
}
