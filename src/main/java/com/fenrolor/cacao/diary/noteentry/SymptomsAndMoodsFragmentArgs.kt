/*
 * Builds a SymptomsAndMoodsFragmentArgs from a destination's argument Bundle through fromBundle,
 * with the same rules as the note arguments: selectedDate must be present and non-null, and
 * withNavigation is optional. Reading runs once from top to bottom, and the date is checked first,
 * so a bad date throws before the flag is looked at.
 */
package com.fenrolor.cacao.diary.noteentry

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class SymptomsAndMoodsFragmentArgs(
    val selectedDate: LocalDate,
    val withNavigation: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SymptomsAndMoodsFragmentArgs {
            bundle.classLoader = SymptomsAndMoodsFragmentArgs::class.java.classLoader
            val __selectedDate : LocalDate?
            if (bundle.containsKey("selectedDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    // bundle.get returns the stored object untyped, and the cast allows null so
                    // that a key present with a null value reaches the explicit check below.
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
                throw IllegalArgumentException("Required argument \"selectedDate\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __withNavigation : Boolean
            if (bundle.containsKey("withNavigation")) {
                __withNavigation = bundle.getBoolean("withNavigation")
            } else {
                // Defaults to false when the key is missing, so a stored false and a missing key
                // give the same result here.
                __withNavigation = false
            }
            return SymptomsAndMoodsFragmentArgs(__selectedDate, __withNavigation)
        }
    }
}
