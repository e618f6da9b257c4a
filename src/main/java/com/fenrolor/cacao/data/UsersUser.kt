/*
 * Builds baseUrl + "/users/" + userId, which is evaluated again on every invocation.
 */
package com.fenrolor.cacao.data

internal object UsersUser : () -> String by
    ({ DbReferences.baseUrl() + "/users/" + DbReferences.userId() })
