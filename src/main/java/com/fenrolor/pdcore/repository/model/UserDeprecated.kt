/*
 * Reads and writes the pre-migration user record as Moshi JSON under a fixed preference key, with
 * both directions using the same adapter.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Moshi
import java.io.IOException

@Deprecated("User class before migration")
data class UserDeprecated(
    val id: Long,
    val email: String?,
    val auth_token: String,
    val oauth_token: String?,
    val device_id: String?,
    val uid: String?
) {

    companion object {
        const val preferenceKey = "period_user"

        @Throws(IOException::class)
        fun fromPreferenceValue(moshi: Moshi, preferenceValue: String?): UserDeprecated? {
            // A null stored value returns null without invoking Moshi.
            return preferenceValue?.let { moshi.adapter(UserDeprecated::class.java).fromJson(it) }
        }
    }

    fun toJson(moshi: Moshi): String {
        return moshi.adapter(UserDeprecated::class.java).toJson(this)
    }
}
