/*
 * Returns a fixed v1 path to the English user-basics question group.
 */
package com.fenrolor.cacao.data

internal object QuestionnaireUserBasicsQuestionsV1 : () -> String by
    ({ "/v1/questionnaire/bb/en/groups/user_basics" })
