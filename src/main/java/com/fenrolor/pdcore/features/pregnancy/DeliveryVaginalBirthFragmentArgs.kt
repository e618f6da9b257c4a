/*
 * Rebuilds the vaginal-birth delivery screen's arguments from a Bundle. startDate, name and
 * birthDate are required keys: a missing key throws IllegalArgumentException. A key that is
 * present but holds null is still accepted, because all three fields are nullable. weight and
 * editPregnancy are optional and fall back to -1f and false. Keys are checked in declaration
 * order, so the first required key that is missing decides which error message is thrown.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class DeliveryVaginalBirthFragmentArgs(
    val startDate: LocalDate?,
    val name: String?,
    val birthDate: LocalDate?,
    val weight: Float,
    val editPregnancy: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeliveryVaginalBirthFragmentArgs {
            // The class loader has to be set before the first get, or the stored LocalDate values
            // might not be unmarshalled.
            bundle.classLoader = DeliveryVaginalBirthFragmentArgs::class.java.classLoader
            val __startDate : LocalDate?
            if (bundle.containsKey("startDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    __startDate = bundle.get("startDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Only the absence of the key is rejected here; a "startDate" stored as null still
                // gets through as null.
                throw IllegalArgumentException("Required argument \"startDate\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __name : String?
            if (bundle.containsKey("name")) {
                // A "name" key stored with a null value gives a null name, not an error.
                __name = bundle.getString("name")
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val __birthDate : LocalDate?
            if (bundle.containsKey("birthDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    // The cast throws ClassCastException if the key holds a value of some other
                    // type.
                    __birthDate = bundle.get("birthDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"birthDate\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __weight : Float
            if (bundle.containsKey("weight")) {
                __weight = bundle.getFloat("weight")
            } else {
                // -1f marks that no weight was passed; for example, a bundle without "weight"
                // gives weight -1.0. SharingStartFragment passes this same -1f as the fourth
                // argument of its no-thanks action.
                __weight = -1f
            }
            val __editPregnancy : Boolean
            if (bundle.containsKey("editPregnancy")) {
                __editPregnancy = bundle.getBoolean("editPregnancy")
            } else {
                // editPregnancy defaults to false when absent, the same default that
                // BirthDateFragmentArgs uses.
                __editPregnancy = false
            }
            return DeliveryVaginalBirthFragmentArgs(__startDate, __name, __birthDate, __weight,
                    __editPregnancy)
        }
    }
}
