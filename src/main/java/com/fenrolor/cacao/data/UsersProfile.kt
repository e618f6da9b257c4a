/*
 * Appends "/profile" to DbReferences.Users.userPath on each invocation.
 */
package com.fenrolor.cacao.data

internal object UsersProfile : () -> String by
    ({ DbReferences.Users.userPath + "/profile" })
