/*
 * Navigation requests: Forward requires a key, Back may omit it, and both carry optional payloads.
 */
package com.fenrolor.cacao.rxfeedback

sealed class NavigationKey {

    data class Forward(val key: String, val payload: Any? = null) : NavigationKey()

    data class Back(val key: String? = null,
                    val payload: Any? = null) : NavigationKey()
}
