/*
 * Mirrors one SharedPreferences key as LiveData. Subclasses decide how to read the key in
 * readValue. While the LiveData has active observers, a change listener re-reads the key each time
 * that key changes. Each activation also reads the key again, to pick up changes made while no
 * listener was registered.
 */
package com.fenrolor.pdcore.utils

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

abstract class PreferenceLiveData<T>(
    private val preferences: SharedPreferences,
    private val preferenceKey: String
) : LiveData<T>() {

    private var initialized = false
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { pref, key ->
        if (key == preferenceKey) {
            value = readValue(pref, key)
        }
    }

    abstract fun readValue(pref: SharedPreferences, key: String): T

    override fun onActive() {
        val startValue = readValue(preferences, preferenceKey)

        // The initialized flag makes the first activation always publish, even when the read
        // equals the initial value. After that, an activation publishes only if the stored value
        // differs from the current one.
        if (!initialized || startValue != value) {
            value = startValue
            initialized = true
        }

        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
