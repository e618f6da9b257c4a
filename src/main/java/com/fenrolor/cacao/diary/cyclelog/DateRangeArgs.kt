/*
 * Holds navigation arguments, two nullable dates and a navigation flag, and rebuilds them from a
 * Bundle. fromBundle defaults withNavigation to false when it is absent. Both date keys must be
 * present, although each may hold null. A missing date key throws IllegalArgumentException.
 */
package com.fenrolor.cacao.diary.cyclelog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class DateRangeArgs(
    val startDate: LocalDate?,
    val endDate: LocalDate?,
    val withNavigation: Boolean
) : NavArgs {
    override fun toString(): String =
        "AddPeriodFragmentArgs(startDate=$startDate, endDate=$endDate, withNavigation=$withNavigation)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DateRangeArgs {
            // Setting the class loader lets the bundle unmarshal LocalDate values that are stored
            // as Serializable or Parcelable.
            bundle.classLoader = DateRangeArgs::class.java.classLoader
            val __withNavigation : Boolean
            if (bundle.containsKey("withNavigation")) {
                __withNavigation = bundle.getBoolean("withNavigation")
            } else {
                __withNavigation = false
            }
            val __startDate : LocalDate?
            if (bundle.containsKey("startDate")) {
                // This runtime type check decides whether the stored value can be read at all. If
                // LocalDate implemented neither interface, reading would throw
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) || Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    // The cast is to a nullable type, so a key stored with a null value yields a
                    // null date rather than an exception.
                    __startDate = bundle.get("startDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The key itself is required even though its value may be null.
                throw IllegalArgumentException("Required argument \"startDate\" is missing and does not have an android:defaultValue")
            }
            val __endDate : LocalDate?
            if (bundle.containsKey("endDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) || Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    __endDate = bundle.get("endDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"endDate\" is missing and does not have an android:defaultValue")
            }
            return DateRangeArgs(__startDate, __endDate, __withNavigation)
        }
    }
}
