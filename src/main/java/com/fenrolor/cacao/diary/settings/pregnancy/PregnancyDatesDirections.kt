/*
 * Offers two navigation requests. toConfirm packs a date, a start method and an embryo age for
 * R.id.toConfirm, and toEdit packs an optional start and end date for R.id.toEdit. Each request is
 * a private data class that keeps its fields and turns them into a Bundle only when the navigation
 * library asks through getArguments.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.cacao.R
import java.io.Serializable
import org.joda.time.LocalDate

class PregnancyDatesDirections private constructor() {
    companion object {
        /**
         * A caller that omits ageOfEmbryo sends 0, and the receiver cannot tell that apart from an
         * explicit 0.
         */
        fun toConfirm(
            date: LocalDate,
            type: PregnancyStartMethod,
            ageOfEmbryo: Int = 0
        ): NavDirections =
            ToConfirm(date, type, ageOfEmbryo)

        /**
         * Either date may be null and is passed through rather than rejected; for example,
         * toEdit(someDate, null) yields a Bundle with a start date and a null end date.
         */
        fun toEdit(startDate: LocalDate?, endDate: LocalDate?): NavDirections =
            ToEdit(startDate, endDate)
    }

    private data class ToConfirm(
        private val date: LocalDate,
        private val type: PregnancyStartMethod,
        private val ageOfEmbryo: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toConfirm

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("ageOfEmbryo", this.ageOfEmbryo)
                // The check runs once per key against LocalDate's class. Joda-Time's LocalDate is
                // Serializable, so the date is stored with putSerializable.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("date", this.date as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("date", this.date as Serializable)
                } else {
                    throw UnsupportedOperationException("${LocalDate::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(PregnancyStartMethod::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PregnancyStartMethod::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                } else {
                    throw UnsupportedOperationException("${PregnancyStartMethod::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ToEdit(
        private val startDate: LocalDate?,
        private val endDate: LocalDate?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toEdit

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The casts use nullable types, so a null startDate passes the cast and is stored
                // as a null value under its key instead of throwing.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("startDate", this.startDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("startDate", this.startDate as Serializable?)
                } else {
                    throw UnsupportedOperationException("${LocalDate::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // endDate repeats the same check on the same class, so it always takes the same
                // branch as startDate.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("endDate", this.endDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("endDate", this.endDate as Serializable?)
                } else {
                    throw UnsupportedOperationException("${LocalDate::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
