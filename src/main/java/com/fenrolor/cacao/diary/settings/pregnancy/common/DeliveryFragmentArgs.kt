/*
 * Rebuilds the four arguments of a delivery step from a navigation Bundle, using the key names and
 * types that ToNextDirections writes. The companion's fromBundle reads each key in turn. If a
 * bundle lacks several required keys, it reports only the first one, checked in the order
 * startDate, name, birthDate.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class DeliveryFragmentArgs(
  val startDate: LocalDate?,
  val name: String?,
  val birthDate: LocalDate?,
  val weight: Float
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle) : DeliveryFragmentArgs {
      // Setting the class loader before any get call lets the Bundle unpack the stored date
      // objects with this app's classes.
      bundle.classLoader = DeliveryFragmentArgs::class.java.classLoader
      val __startDate : LocalDate?
      if (bundle.containsKey("startDate")) {
        // A present key that holds null yields null. A stored value of another type fails the cast
        // with ClassCastException.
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
        // Only weight is optional. When the key is absent it becomes -1f, the same default that
        // toNextWithName uses, so the receiver cannot tell an omitted weight from an explicit -1f.
        __weight = -1f
      }
      return DeliveryFragmentArgs(__startDate, __name, __birthDate, __weight)
    }
  }
}
