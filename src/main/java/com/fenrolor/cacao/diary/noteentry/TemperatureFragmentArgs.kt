/*
 * Rebuilds TemperatureFragmentArgs from a navigation Bundle through fromBundle. The date is
 * required, while withNavigation and clickable are optional flags with their own defaults, and
 * each is read only if its key exists. Unlike the note and symptoms arguments, navigation is on by
 * default here.
 */
package com.fenrolor.cacao.diary.noteentry

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class TemperatureFragmentArgs(
    val selectedDate: LocalDate,
    val withNavigation: Boolean,
    val clickable: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TemperatureFragmentArgs {
            bundle.classLoader = TemperatureFragmentArgs::class.java.classLoader
            val __selectedDate : LocalDate?
            if (bundle.containsKey("selectedDate")) {
                // The type check runs at call time: if LocalDate implemented neither Parcelable
                // nor Serializable, the read would be refused with UnsupportedOperationException
                // before any cast is tried.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    __selectedDate = bundle.get("selectedDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__selectedDate == null) {
                    throw IllegalArgumentException("Argument \"selectedDate\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // A bundle without the selectedDate key cannot be turned into arguments at all,
                // because there is no default date.
                throw IllegalArgumentException("Required argument \"selectedDate\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __withNavigation : Boolean
            if (bundle.containsKey("withNavigation")) {
                __withNavigation = bundle.getBoolean("withNavigation")
            } else {
                // A missing withNavigation defaults to true here, so a bundle holding just a date
                // gives withNavigation true and clickable false.
                __withNavigation = true
            }
            val __clickable : Boolean
            if (bundle.containsKey("clickable")) {
                __clickable = bundle.getBoolean("clickable")
            } else {
                __clickable = false
            }
            return TemperatureFragmentArgs(__selectedDate, __withNavigation, __clickable)
        }
    }
}
