/*
 * Rebuilds SharingStartFragment's arguments from a Bundle, and both keys are required. startDate
 * has to be present and non-null, because its field is non-null; birthDate has to be present but
 * may hold null. A missing key or a null startDate throws IllegalArgumentException, and a
 * LocalDate that implemented neither Parcelable nor Serializable would throw
 * UnsupportedOperationException.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class SharingStartFragmentArgs(
    val startDate: LocalDate,
    val birthDate: LocalDate?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharingStartFragmentArgs {
            bundle.classLoader = SharingStartFragmentArgs::class.java.classLoader
            // This is declared nullable so the value read from the bundle can be checked before it
            // goes to the constructor, which only takes a non-null startDate.
            val resultStartDate : LocalDate?
            if (bundle.containsKey("startDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    resultStartDate = bundle.get("startDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // This catches a key that is present but holds null, for example a startDate
                // written as null through NextPregnancyDirections' nullable cast.
                if (resultStartDate == null) {
                    throw IllegalArgumentException("Argument \"startDate\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"startDate\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // Here a stored null is accepted; for example, {"startDate": d, "birthDate": null}
            // gives SharingStartFragmentArgs(d, null).
            val resultBirthDate : LocalDate?
            if (bundle.containsKey("birthDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    resultBirthDate = bundle.get("birthDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Unlike DeliveryVaginalBirthFragmentArgs' optional weight, a missing birthDate
                // has no fallback here, so a caller has to write the key even when it is null.
                throw IllegalArgumentException("Required argument \"birthDate\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // Reaching this line means resultStartDate is non-null, so Kotlin's smart cast lets it
            // be passed as a non-null LocalDate.
            return SharingStartFragmentArgs(resultStartDate, resultBirthDate)
        }
    }
}
