/*
 * Carries three navigation arguments (a date, a pregnancy start method and an embryo age) and
 * rebuilds them from a Bundle. fromBundle reads each key in turn, falls back to 0 for a missing
 * age, and throws IllegalArgumentException when date or type is absent or null. equals and
 * hashCode both cover all three fields, so instances holding the same values can be used as the
 * same map key.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

class ConfirmPregnancyArgs(
  val date: LocalDate,
  val type: PregnancyStartMethod,
  val ageOfEmbryo: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmPregnancyArgs {
            // Points the bundle at this class's loader so that stored objects such as the
            // LocalDate can be unmarshalled with the app's classes before any value is read.
            bundle.classLoader = ConfirmPregnancyArgs::class.java.classLoader
            val __ageOfEmbryo : Int
            if (bundle.containsKey("ageOfEmbryo")) {
                 __ageOfEmbryo = bundle.getInt("ageOfEmbryo")
            } else {
                 // ageOfEmbryo is the only optional argument; a bundle holding just date and type
                 // yields ageOfEmbryo = 0.
                 __ageOfEmbryo = 0
            }
            val __date : LocalDate?
            if (bundle.containsKey("date")) {
                // The check is on the declared class, not on the stored value, so it gives the
                // same result on every call; a stored value of another type fails the cast with
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                                Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    __date = bundle.get("date") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"date\" is missing and does " +
                        "not have an android:defaultValue")
            }
            // A key present with a null value passes the containsKey test above and is rejected
            // here.
            if (__date == null) {
                throw IllegalArgumentException("Argument \"date\" is marked as non-null but was " +
                        "passed a null value.")
            }
            val __type : PregnancyStartMethod?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(PregnancyStartMethod::class.java) ||
                                Serializable::class.java.isAssignableFrom(PregnancyStartMethod::class.java)) {
                    __type = bundle.get("type") as PregnancyStartMethod?
                } else {
                    throw UnsupportedOperationException(PregnancyStartMethod::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does " +
                        "not have an android:defaultValue")
            }
            if (__type == null) {
                throw IllegalArgumentException("Argument \"type\" is marked as non-null but was " +
                        "passed a null value.")
            }
            return ConfirmPregnancyArgs(__date, __type, __ageOfEmbryo)
        }
    }

    override fun toString(): String = "ConfirmPregnancyFragmentArgs" +
            "(date=$date," +
            " type=$type," +
            " ageOfEmbryo=$ageOfEmbryo)"

    /**
     * Fields are folded with multiplier 31 in the same order equals compares them, so equal
     * instances always hash alike; two args that differ only by one in ageOfEmbryo get hashes that
     * differ by one.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + ageOfEmbryo
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmPregnancyArgs) return false

        if (date != other.date) return false
        if (type != other.type) return false
        if (ageOfEmbryo != other.ageOfEmbryo) return false

        return true
    }
}
