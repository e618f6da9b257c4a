/*
 * Rebuilds the four navigation arguments of the child-weight screen from a Bundle and gives them
 * value semantics. fromBundle reads each key in turn: startDate, name and birthDate must be
 * present, while weight may fall back to a default. equals, hashCode and toString compare, hash
 * and print all four fields.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic
import org.joda.time.LocalDate

class ChildWeightFragmentArgs(
  val startDate: LocalDate?,
  val name: String?,
  val birthDate: LocalDate?,
  val weight: Float
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChildWeightFragmentArgs {
      // Sets the class loader before any value is read, so that serialized values such as the
      // LocalDate dates can be unmarshalled with the app's classes.
      bundle.classLoader = ChildWeightFragmentArgs::class.java.classLoader
      val __startDate : LocalDate?
      if (bundle.containsKey("startDate")) {
        // This checks the class at runtime, not the value. Joda's LocalDate implements
        // Serializable, so this branch is taken.
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
            Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          // A key that is present but holds null gives a null date; only an absent key is an
          // error.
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
      // Weight is the only optional argument. A bundle without the key gives -1.0f, whereas a
      // missing startDate, name or birthDate throws.
      if (bundle.containsKey("weight")) {
        __weight = bundle.getFloat("weight")
      } else {
        __weight = -1.0f
      }
      return ChildWeightFragmentArgs(__startDate,__name,__birthDate,__weight)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChildWeightFragmentArgs ) return false
    if (startDate != other.startDate) return false
    if (name != other.name) return false
    if (birthDate != other.birthDate) return false
    // Compares the values as boxed floats, which matches the bit-based hash below.
    if (!weight.equals(other.weight)) return false
    return true
  }

  override fun hashCode(): Int {
    var result = startDate?.hashCode() ?: 0
    // Kotlin's nullable hashCode extension gives 0 for a null name or birthDate, so a null field
    // adds nothing before the next multiply by 31.
    result = 31 * result + name.hashCode()
    result = 31 * result + birthDate.hashCode()
    result = 31 * result + weight.toBits()
    return result
  }

  override fun toString(): String =
      "ChildWeightFragmentArgs(startDate=$startDate, name=$name, birthDate=$birthDate, weight=$weight)"
}
