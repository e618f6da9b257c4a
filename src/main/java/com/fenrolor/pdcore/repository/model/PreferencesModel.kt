/*
 * Extension readers that load stored user data from SharedPreferences, each under its own key,
 * passing the raw string, or null when the key is absent, to that type's fromPreferenceValue
 * parser.
 */
package com.fenrolor.pdcore.repository.model

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import java.io.IOException

@Throws(IOException::class)
fun SharedPreferences.getUser(moshi: Moshi): User? =
    User.fromPreferenceValue(moshi, this.getString("user", null))

@Throws(IOException::class)
fun SharedPreferences.getUserDeprecated(moshi: Moshi): UserDeprecated? =
    UserDeprecated.fromPreferenceValue(moshi, this.getString("period_user", null))

/**
 * Unlike the other readers, the result type is non-null, so a missing key still yields a UserState
 * unless parsing throws.
 */
@Throws(IOException::class)
fun SharedPreferences.getUserState(moshi: Moshi): UserState =
    UserState.fromPreferenceValue(moshi, this.getString("user_state", null))

fun SharedPreferences.getUserStateDeprecated(): UserStateDeprecated? =
    UserStateDeprecated.fromPreferenceValue(this.getString("user_type", null))
