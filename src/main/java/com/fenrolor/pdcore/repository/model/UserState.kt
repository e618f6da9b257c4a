/*
 * Models the account state as a sealed hierarchy and converts it to and from the JSON stored under
 * the user_state preference key.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Moshi
import java.io.IOException

sealed class UserState {
    object Undefined : UserState()
    /**
     * RemoteInitialization and Registered carry the anonymous flag, while Undefined and LoggedOut
     * carry no data.
     */
    data class RemoteInitialization(val anonymous: Boolean) : UserState()
    data class Registered(val anonymous: Boolean) : UserState()
    object LoggedOut : UserState()

    companion object {
        const val preferenceKey = "user_state"

        // Falls back to Undefined when there is no stored value or it parses to null
        @Throws(IOException::class)
        fun fromPreferenceValue(moshi: Moshi, preferenceValue: String?): UserState {
            return preferenceValue?.let { moshi.adapter(UserState::class.java).fromJson(it) } ?: Undefined
        }
    }

    /**
     * Uses the UserState adapter from the passed Moshi instance, the same lookup
     * fromPreferenceValue reads with.
     */
    fun toJson(moshi: Moshi): String {
        return moshi.adapter(UserState::class.java).toJson(this)
    }
}
