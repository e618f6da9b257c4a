/*
 * Returns a fixed v0 path to the English user-basics question group.
 */
package com.fenrolor.cacao.data

internal object QuestionnaireUserBasicsQuestions : () -> String by
    ({ "/v0/questionnaire/en/groups/user_basics" })
