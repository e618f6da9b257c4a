/*
 * Creates navigation requests from this screen. One sends a pregnancy's start date under
 * "startDate" with R.id.toDeletePregnancy; the other uses R.id.actionOnly and carries no
 * arguments.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrolor.cacao.R
import java.io.Serializable
import org.joda.time.LocalDate

class DeletePregnancyDirections private constructor() {
    companion object {
        fun toDeletePregnancy(startDate: LocalDate): NavDirections = DeletePregnancy(startDate)

        /**
         * ActionOnlyNavDirections gives an empty argument Bundle, so the target gets no start date
         * by this path.
         */
        fun actionOnly(): NavDirections = ActionOnlyNavDirections(R.id.actionOnly)
    }

    private data class DeletePregnancy(
        private val startDate: LocalDate
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toDeletePregnancy

        override fun getArguments(): Bundle {
                val result = Bundle()
                // startDate is non-null, so the cast never meets null. For Joda-Time's LocalDate
                // the Serializable branch runs.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("startDate", this.startDate as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("startDate", this.startDate as Serializable)
                } else {
                    throw UnsupportedOperationException("${LocalDate::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
