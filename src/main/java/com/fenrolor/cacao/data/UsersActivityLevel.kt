/*
 * Appends "/activityLevel" to DbReferences.Users.assessmentsPath on each invocation.
 */
package com.fenrolor.cacao.data

internal object UsersActivityLevel : () -> String by
    ({ DbReferences.Users.assessmentsPath + "/activityLevel" })
