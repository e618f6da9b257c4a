/*
 * Parses the Bundle passed to the weight destination into WeightFragmentArgs with fromBundle,
 * using the same layout as the temperature arguments: one required date plus two optional
 * booleans. Any failure comes out as an exception from fromBundle, so a caller gets either a fully
 * filled object or nothing.
 */
package com.fenrolor.cacao.diary.noteentry

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class WeightFragmentArgs(
    val selectedDate: LocalDate,
    val withNavigation: Boolean,
    val clickable: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WeightFragmentArgs {
            // Set first so that the date lookup below resolves classes through this app's loader.
            bundle.classLoader = WeightFragmentArgs::class.java.classLoader
            val __selectedDate : LocalDate?
            if (bundle.containsKey("selectedDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    __selectedDate = bundle.get("selectedDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that exists but maps to null is rejected just like a missing key, which
                // keeps selectedDate non-null in the returned object.
                if (__selectedDate == null) {
                    throw IllegalArgumentException("Argument \"selectedDate\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDate\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __withNavigation : Boolean
            if (bundle.containsKey("withNavigation")) {
                __withNavigation = bundle.getBoolean("withNavigation")
            } else {
                __withNavigation = true
            }
            val __clickable : Boolean
            if (bundle.containsKey("clickable")) {
                __clickable = bundle.getBoolean("clickable")
            } else {
                // clickable stays off unless the caller stores true, while withNavigation stays on
                // unless the caller stores false.
                __clickable = false
            }
            return WeightFragmentArgs(__selectedDate, __withNavigation, __clickable)
        }
    }
}
