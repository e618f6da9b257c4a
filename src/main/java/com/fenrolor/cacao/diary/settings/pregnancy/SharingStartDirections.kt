/*
 * Builds the two navigation actions leaving the sharing start screen, each packing its dates into
 * a Bundle under fixed keys. noThanks requires a start date, while toNext takes both dates as
 * nullable and stores nulls as they are. The private constructor leaves the companion factories as
 * the only way to get these directions, and the data classes give them value equality over their
 * dates.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.cacao.diary.R
import java.io.Serializable
import org.joda.time.LocalDate

class SharingStartDirections private constructor() {
    private data class NoThanks(
        val startDate: LocalDate
    ) : NavDirections {
        /**
         * The action id is resolved against the current destination in the navigation graph when
         * navigating.
         */
        override fun getActionId() = R.id.no_thanks

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The branch depends only on the declared class, so every call takes the same
                // path; the receiver reads the value back under the "startDate" key.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("startDate", this.startDate as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("startDate", this.startDate as Serializable)
                } else {
                    throw UnsupportedOperationException("${LocalDate::class.java.name} must implement " +
                            "Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

    }

    private data class ToNext(
        val startDate: LocalDate?,
        val birthDate: LocalDate?
    ) : NavDirections {
        override fun getActionId() = R.id.to_next

        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    // The nullable casts let a null date be stored, so the key is present in the
                    // bundle even when its value is null.
                    result.putParcelable("startDate", this.startDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("startDate", this.startDate as Serializable?)
                } else {
                    throw UnsupportedOperationException("${LocalDate::class.java.name} must implement " +
                            "Parcelable or Serializable or must be an Enum.")
                }
                // birthDate passes through the same type check separately, so both keys end up in
                // one bundle.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("birthDate", this.birthDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("birthDate", this.birthDate as Serializable?)
                } else {
                    throw UnsupportedOperationException("${LocalDate::class.java.name} must implement " +
                            "Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

    }

    companion object {
        fun noThanks(startDate: LocalDate): NavDirections = NoThanks(startDate)

        /**
         * SharingStartFragment passes null for birthDate, so only startDate carries a value from
         * that screen.
         */
        fun toNext(startDate: LocalDate?, birthDate: LocalDate?): NavDirections =
                ToNext(startDate, birthDate)
    }
}
