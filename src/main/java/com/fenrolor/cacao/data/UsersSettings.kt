/*
 * Appends "/settings" to DbReferences.Users.userPath on each invocation.
 */
package com.fenrolor.cacao.data

internal object UsersSettings : () -> String by
    ({ DbReferences.Users.userPath + "/settings" })
