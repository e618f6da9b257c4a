/*
 * Builds the v1 habits-and-behaviours answers path, reading DbReferences.userId() at call time.
 */
package com.fenrolor.cacao.data

internal object QuestionnaireHabitsAndBehaviorsAnswersV1 : () -> String by
    ({ "/v1/data/questionnaire/bb/" + DbReferences.userId() + "/habits_and_behaviours" })
