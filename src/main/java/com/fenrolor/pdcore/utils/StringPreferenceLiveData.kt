/*
 * Exposes one string preference as PreferenceLiveData. readValue returns defaultValue whenever the
 * key has no stored string.
 */
package com.fenrolor.pdcore.utils

import android.content.SharedPreferences

class StringPreferenceLiveData(
    preferences: SharedPreferences,
    preferenceKey: String,
    private val defaultValue: String?
)
    : PreferenceLiveData<String?>(preferences, preferenceKey) {

    override fun readValue(pref: SharedPreferences, key: String): String? =
        pref.getString(key, defaultValue)
}
