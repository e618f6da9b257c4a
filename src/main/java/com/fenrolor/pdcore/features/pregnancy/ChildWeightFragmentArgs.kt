/*
 * Rebuilds the child-weight screen's arguments from a Bundle by reading each key by name.
 * startDate, name and birthDate are required, and a missing key throws IllegalArgumentException
 * before any later key is read. weight and editPregnancy are optional and fall back to -1.0 and
 * false.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class ChildWeightFragmentArgs(
  val startDate: LocalDate?,
  val name: String?,
  val birthDate: LocalDate?,
  val weight: Float,
  val editPregnancy: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChildWeightFragmentArgs {
      // This is set before any read, so the Serializable dates are deserialized with this app's
      // class loader rather than the framework's.
      bundle.setClassLoader(ChildWeightFragmentArgs::class.java.classLoader)
      val __startDate : LocalDate?
      if (bundle.containsKey("startDate")) {
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
            Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          // A key that is present with a null value passes the containsKey check and yields null,
          // which the nullable field accepts. A value of any other type fails the cast with
          // ClassCastException.
          __startDate = bundle.get("startDate") as LocalDate?
        } else {
          throw UnsupportedOperationException(LocalDate::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"startDate\" is missing and does not have an android:defaultValue")
      }
      val __name : String?
      if (bundle.containsKey("name")) {
        __name = bundle.getString("name")
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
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
      val __weight : Float
      if (bundle.containsKey("weight")) {
        __weight = bundle.getFloat("weight")
      } else {
        // -1.0 stands for a weight that was never supplied. For example, a bundle with only the
        // three required keys gives weight -1.0 and editPregnancy false.
        __weight = -1.0f
      }
      val __editPregnancy : Boolean
      if (bundle.containsKey("editPregnancy")) {
        __editPregnancy = bundle.getBoolean("editPregnancy")
      } else {
        __editPregnancy = false
      }
      return ChildWeightFragmentArgs(__startDate, __name, __birthDate, __weight, __editPregnancy)
    }
  }
}
