/*
 * Builds the v1 user-basics answers path, reading DbReferences.userId() at call time.
 */
package com.fenrolor.cacao.data

internal object QuestionnaireUserBasicsAnswersV1 : () -> String by
    ({ "/v1/data/questionnaire/bb/" + DbReferences.userId() + "/user_basics" })
