/*
 * Appends "/assessments" to DbReferences.Users.userPath on each invocation.
 */
package com.fenrolor.cacao.data

internal object UsersAssessments : () -> String by
    ({ DbReferences.Users.userPath + "/assessments" })
