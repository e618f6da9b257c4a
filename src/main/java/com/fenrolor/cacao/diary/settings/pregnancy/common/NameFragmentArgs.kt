/*
 * Reads the start and birth dates that a name step needs from a navigation Bundle, using the same
 * keys as the other argument classes in this package. Both keys are required, and fromBundle
 * throws IllegalArgumentException for the first missing one, startDate before birthDate. A key
 * that is present but holds null gives a null field.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class NameFragmentArgs(
  val startDate: LocalDate?,
  val birthDate: LocalDate?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle) : NameFragmentArgs {
      // This must run before the get calls so that stored date objects are unpacked with the app's
      // class loader.
      bundle.classLoader = NameFragmentArgs::class.java.classLoader
      val __startDate : LocalDate?
      if (bundle.containsKey("startDate")) {
        // LocalDate's type alone decides whether the read is allowed. If it implemented neither
        // interface, this would throw UnsupportedOperationException even for a null value.
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
            Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          __startDate = bundle.get("startDate") as LocalDate?
        } else {
          throw UnsupportedOperationException(LocalDate::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"startDate\" is missing and does not have an android:defaultValue")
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
        throw IllegalArgumentException("Required argument \"birthDate\" is missing and does not have an android:defaultValue")
      }
      return NameFragmentArgs(__startDate, __birthDate)
    }
  }
}
