/*
 * Builds the navigation action R.id.toNext, which carries both pregnancy dates (either may be
 * null) and two flags, with pastPregnancy defaulting to true and editPregnancy to false. Only the
 * companion's toNext creates one. getArguments writes all four values into a new Bundle each time
 * it is called, so the receiving screen finds every key present.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import java.io.Serializable
import org.joda.time.LocalDate

class NextPregnancyDirections private constructor() {
    private data class ToNext(
        val startDate: LocalDate?,
        val birthDate: LocalDate?,
        val pastPregnancy: Boolean,
        val editPregnancy: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toNext

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The nullable cast lets a null startDate through: the key is still stored,
                // holding null. A reader's missing-key default therefore never applies, and a
                // reader that requires a non-null date, such as SharingStartFragmentArgs for
                // startDate, throws instead.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("startDate", this.startDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("startDate", this.startDate as Serializable?)
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // birthDate follows the same rule, so, for example, toNext(d, null) stores
                // "birthDate" as a present key with a null value.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("birthDate", this.birthDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("birthDate", this.birthDate as Serializable?)
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Both flags are always written, so the defaults given in toNext, not the
                // receiver's own defaults, decide what arrives.
                result.putBoolean("pastPregnancy", this.pastPregnancy)
                result.putBoolean("editPregnancy", this.editPregnancy)
                return result
            }
    }

    companion object {
        fun toNext(
            startDate: LocalDate?,
            birthDate: LocalDate?,
            pastPregnancy: Boolean = true,
            editPregnancy: Boolean = false
        ): NavDirections = ToNext(startDate, birthDate, pastPregnancy, editPregnancy)
    }
}
