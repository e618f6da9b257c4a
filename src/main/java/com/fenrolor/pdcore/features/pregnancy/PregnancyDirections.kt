/*
 * Offers two navigation actions from the pregnancy screen through companion factory methods:
 * toNext carries a birth date and a start date, and showDeletePregnancy carries only the start
 * date. Each action is a private data class whose getArguments packs its dates into a fresh Bundle
 * on every call and whose action id comes from the app's resources. Because these are data
 * classes, two actions with equal dates compare equal.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import java.io.Serializable
import org.joda.time.LocalDate

class PregnancyDirections private constructor() {
    private data class ToNext(
        val birthDate: LocalDate?,
        val startDate: LocalDate
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toNext

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // birthDate is nullable, so the cast targets Serializable? and a null date is
                // stored as a null entry; the Parcelable branch is never taken for Joda's
                // LocalDate.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("birthDate", this.birthDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("birthDate", this.birthDate as Serializable?)
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    // startDate is non-null here, so the cast uses a non-null type and cannot fail
                    // on null.
                    result.putParcelable("startDate", this.startDate as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("startDate", this.startDate as Serializable)
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ShowDeletePregnancy(
        val startDate: LocalDate
    ) : NavDirections {
        /**
         * Uses a different action id from ToNext, so the same start date can lead to either
         * destination depending on which factory built the action.
         */
        override fun getActionId(): Int = R.id.showDeletePregnancy

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("startDate", this.startDate as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("startDate", this.startDate as Serializable)
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toNext(birthDate: LocalDate?, startDate: LocalDate):
                NavDirections = ToNext(birthDate, startDate)

        fun showDeletePregnancy(startDate: LocalDate):
                NavDirections = ShowDeletePregnancy(startDate)
    }
}
