/*
 * Appends "/volumeUnit" to DbReferences.Users.userPath on each invocation.
 */
package com.fenrolor.cacao.data

internal object UsersVolumeUnit : () -> String by
    ({ DbReferences.Users.userPath + "/volumeUnit" })
