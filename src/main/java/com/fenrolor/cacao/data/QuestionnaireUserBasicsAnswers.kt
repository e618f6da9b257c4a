/*
 * Builds the v0 user-basics answers path, reading DbReferences.userId() at call time.
 */
package com.fenrolor.cacao.data

internal object QuestionnaireUserBasicsAnswers : () -> String by
    ({ "/v0/data/questionnaire/" + DbReferences.userId() + "/user_basics" })
