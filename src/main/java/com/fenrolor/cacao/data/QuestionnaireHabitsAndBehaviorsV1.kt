/*
 * Returns a fixed v1 path to the English habits-and-behaviours question group.
 */
package com.fenrolor.cacao.data

internal object QuestionnaireHabitsAndBehaviorsV1 : () -> String by
    ({ "/v1/questionnaire/bb/en/groups/habits_and_behaviours" })
