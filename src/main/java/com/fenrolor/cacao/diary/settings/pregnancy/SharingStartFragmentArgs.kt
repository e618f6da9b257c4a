/*
 * Turns the Bundle handed to this step into a typed holder of its one required date. fromBundle
 * takes the value under "startDate", and a missing key or a null value throws
 * IllegalArgumentException, so every built instance carries a date.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

/**
 * Typed arguments of this step: the pregnancy's start date, which the steps before it send under
 * "startDate".
 */
data class SharingStartFragmentArgs(
  val date: LocalDate
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharingStartFragmentArgs {
            bundle.classLoader = SharingStartFragmentArgs::class.java.classLoader
            val __date : LocalDate?
            if (bundle.containsKey("startDate")) {
                // The value can only be cast out of the bundle if its type is Parcelable or
                // Serializable; any other type stops with UnsupportedOperationException before the
                // key is read.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    __date = bundle.get("startDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__date == null) {
                    throw IllegalArgumentException("Argument \"startDate\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"startDate\" is missing and does not have an android:defaultValue")
            }
            return SharingStartFragmentArgs(__date)
        }
    }
}
