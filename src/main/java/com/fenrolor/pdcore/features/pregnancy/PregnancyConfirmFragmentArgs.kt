/*
 * Recovers the confirmation screen's arguments from a navigation Bundle. date and type must both
 * be present and non-null, and each throws IllegalArgumentException otherwise, while ageOfEmbryo
 * and hideActivityProgress are optional with defaults 0 and true. ageOfEmbryo is read first, but
 * since each read only inspects the Bundle, the order affects nothing except which missing key is
 * reported first.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class PregnancyConfirmFragmentArgs(
        val date: LocalDate,
        val type: PregnancyStartMethod,
        val ageOfEmbryo: Int = 0,
        val hideActivityProgress: Boolean = true
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): PregnancyConfirmFragmentArgs {
            bundle.classLoader = PregnancyConfirmFragmentArgs::class.java.classLoader
            val __ageOfEmbryo : Int
            if (bundle.containsKey("ageOfEmbryo")) {
                // getInt returns the stored value unchecked, so negative or very large ages pass
                // through as given.
                __ageOfEmbryo = bundle.getInt("ageOfEmbryo")
            } else {
                __ageOfEmbryo = 0
            }
            val __date : LocalDate?
            if (bundle.containsKey("date")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    __date = bundle.get("date") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
            }
            // Separate from the containsKey check, because the key may exist yet hold null, which
            // this rejects.
            if (__date == null) {
                throw IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.")
            }
            val __type : PregnancyStartMethod?
            if (bundle.containsKey("type")) {
                // PregnancyStartMethod must be Parcelable, Serializable or an enum for the read to
                // go ahead; an enum type would pass this test because enums are Serializable.
                if (Parcelable::class.java.isAssignableFrom(PregnancyStartMethod::class.java) ||
                        Serializable::class.java.isAssignableFrom(PregnancyStartMethod::class.java)) {
                    __type = bundle.get("type") as PregnancyStartMethod?
                } else {
                    throw UnsupportedOperationException(PregnancyStartMethod::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            if (__type == null) {
                throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            }
            val __hideActivityProgress : Boolean
            if (bundle.containsKey("hideActivityProgress")) {
                // Example: with no hideActivityProgress key the value is true, so storing false is
                // the only way to get false.
                __hideActivityProgress = bundle.getBoolean("hideActivityProgress")
            } else {
                __hideActivityProgress = true
            }
            return PregnancyConfirmFragmentArgs(__date, __type, __ageOfEmbryo, __hideActivityProgress)
        }
    }
}
