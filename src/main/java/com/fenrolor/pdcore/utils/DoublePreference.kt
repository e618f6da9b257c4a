/*
 * Reads a stored Float preference as a nullable Double; a missing key, which reads as NaN, and a
 * stored NaN both yield defaultValue.
 */
package com.fenrolor.pdcore.utils

import android.content.SharedPreferences

class DoublePreference(preferences: SharedPreferences,
                       preferenceKey: String,
                       private val defaultValue: Double?)
    : PreferenceLiveData<Double?>(preferences, preferenceKey) {

    override fun readValue(pref: SharedPreferences, key: String): Double? =
            pref.getFloat(key, Float.NaN).let { if (it.isNaN()) defaultValue else it.toDouble() }
}
