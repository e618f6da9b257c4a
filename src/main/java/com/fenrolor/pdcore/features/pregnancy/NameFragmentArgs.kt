/*
 * Reads the name screen's arguments back out of a navigation Bundle. startDate and birthDate are
 * required keys, though either may hold null, and a missing key throws IllegalArgumentException.
 * pastPregnancy and editPregnancy are optional flags whose absent keys fall back to true and
 * false, the same defaults the constructor declares.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class NameFragmentArgs(
    val startDate: LocalDate?,
    val birthDate: LocalDate?,
    val pastPregnancy: Boolean = true,
    val editPregnancy: Boolean = false
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): NameFragmentArgs {
            // Assigned before the date reads so their Serializable values resolve through this
            // class's loader.
            bundle.classLoader = NameFragmentArgs::class.java.classLoader
            val __startDate : LocalDate?
            if (bundle.containsKey("startDate")) {
                // No null check follows this read, so a key that is present but holds null gives a
                // null startDate.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    __startDate = bundle.get("startDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"startDate\" is missing" +
                        " and does not have an android:defaultValue")
            }
            val __birthDate : LocalDate?
            if (bundle.containsKey("birthDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    __birthDate = bundle.get("birthDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"birthDate\" is missing" +
                        " and does not have an android:defaultValue")
            }
            // getBoolean is only called when the key exists, and it returns false for a key
            // holding a non-boolean value, so containsKey alone decides when the true default
            // applies.
            val __pastPregnancy : Boolean
            if (bundle.containsKey("pastPregnancy")) {
                __pastPregnancy = bundle.getBoolean("pastPregnancy")
            } else {
                __pastPregnancy = true
            }
            val __editPregnancy : Boolean
            // Example: a Bundle with only startDate and birthDate yields pastPregnancy = true and
            // editPregnancy = false.
            if (bundle.containsKey("editPregnancy")) {
                __editPregnancy = bundle.getBoolean("editPregnancy")
            } else {
                __editPregnancy = false
            }
            return NameFragmentArgs(__startDate, __birthDate, __pastPregnancy, __editPregnancy)
        }
    }
}
