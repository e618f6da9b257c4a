/*
 * Rebuilds the congratulations screen's arguments from a navigation Bundle, checking each key in
 * turn and throwing as soon as a required one is absent. startDate, name and birthDate must all be
 * present as keys, but only startDate must also be non-null; name and birthDate may hold null.
 * weight is optional and falls back to -1f, matching the constructor default.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class CongratulationsFragmentArgs(
    val startDate: LocalDate,
    val name: String?,
    val birthDate: LocalDate?,
    val weight: Float = -1f
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): CongratulationsFragmentArgs {
            // Set before any read so the Bundle can unmarshal stored LocalDate values with this
            // class's loader.
            bundle.classLoader = CongratulationsFragmentArgs::class.java.classLoader
            val __startDate : LocalDate?
            if (bundle.containsKey("startDate")) {
                // The type check is fixed for LocalDate, so this branch either always reads or
                // always throws; Joda's LocalDate is Serializable, so the read path is taken. A
                // stored value of another type fails the cast with ClassCastException.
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
            if (__startDate == null) {
                throw IllegalArgumentException("Argument \"startDate\" is marked as non-null but was passed a null value.")
            }
            val __name : String?
            if (bundle.containsKey("name")) {
                // getString yields null when the key holds null, which is accepted here because
                // name is nullable.
                __name = bundle.getString("name")
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing" +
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
            val __weight : Float
            if (bundle.containsKey("weight")) {
                __weight = bundle.getFloat("weight")
            } else {
                __weight = -1f
            }
            return CongratulationsFragmentArgs(__startDate, __name, __birthDate, __weight)
        }
    }
}
