/*
 * Holds a user's identity fields and Firebase tokens. It converts them to and from JSON with a
 * Moshi instance passed in by the caller, for storage under preferenceKey.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Moshi
import java.io.IOException

data class User(
    val id: String,
    val name: String?,
    val email: String?,
    val emailValidated: Boolean,
    val deviceId: String?,
    val firebaseAccessToken: String,
    val firebaseRefreshToken: String,
) {
    companion object {
        const val preferenceKey = "user"

        @Throws(IOException::class)
        fun fromPreferenceValue(moshi: Moshi, preferenceValue: String?): User? {
            // A null stored value returns null without calling Moshi. Malformed JSON can throw
            // IOException, and a JSON null literal also yields null.
            return preferenceValue?.let {
                moshi
                    .adapter(User::class.java)
                    .fromJson(preferenceValue)
            }
        }
    }

    /**
     * The output is the string that fromPreferenceValue parses back, so both should be given
     * compatible Moshi instances.
     */
    fun toJson(moshi: Moshi): String {
        return moshi
            .adapter(User::class.java)
            .toJson(this)
    }
}
