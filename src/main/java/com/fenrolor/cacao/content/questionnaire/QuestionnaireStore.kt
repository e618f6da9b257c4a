/*
 * Process-wide mutable holder of the current question index, question lists and answer maps;
 * reduce reads it when GoBack rebuilds an earlier screen.
 */
package com.fenrolor.cacao.content.questionnaire

import com.fenrolor.content.questionnaire.ContentQuestion
import java.util.LinkedHashMap

object QuestionnaireStore {

    var questionIndex: Int = 0

    var weightHeightResultMap: LinkedHashMap<String, List<String>> = LinkedHashMap()

    var questionsAnswersResultMap: LinkedHashMap<String, List<String>> = LinkedHashMap()

    var questionsAnswersList: List<ContentQuestion> = listOf()

    var weightHeightQuestionsAnswersList: List<ContentQuestion> = listOf()
}
