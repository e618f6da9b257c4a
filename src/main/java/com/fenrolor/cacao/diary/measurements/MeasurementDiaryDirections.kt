/*
 * Builds navigation directions for opening the weight or temperature diary. Each companion factory
 * wraps a date and two flags in a private NavDirections data class. That class's getArguments
 * packs them into a Bundle under fixed string keys for the destination to read back.
 */
package com.fenrolor.cacao.diary.measurements

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.cacao.R
import java.io.Serializable
import org.joda.time.LocalDate

class MeasurementDiaryDirections {
    /**
     * As a data class, two directions with the same date and flags compare equal, and the action
     * id is R.id.openDiaryWeight.
     */
    private data class OpenDiaryWeight(
        val selectedDate: LocalDate,
        val withNavigation: Boolean,
        val clickable: Boolean
    ) : NavDirections {
        override fun getActionId() = R.id.openDiaryWeight

        override fun getArguments() = Bundle().apply {
            // The type check runs on the LocalDate class at every call: the date is stored as
            // Parcelable if it can be, else as Serializable, and any other type makes getArguments
            // throw instead of returning a Bundle.
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                putParcelable("selectedDate", selectedDate as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                putSerializable("selectedDate", selectedDate as Serializable)
            } else {
                throw UnsupportedOperationException(LocalDate::class.java.getName() +
                        " must implement Parcelable or Serializable or must be an" +
                        " Enum.")
            }
            // These key strings are what the destination looks arguments up by, so they must match
            // on both sides.
            putBoolean("withNavigation", withNavigation)
            putBoolean("clickable", clickable)
        }
    }

    private data class OpenDiaryTemperature(
        val selectedDate: LocalDate,
        val withNavigation: Boolean,
        val clickable: Boolean
    ) : NavDirections {
        override fun getActionId() = R.id.openDiaryTemperature

        /**
         * Same packing as the weight directions with identical keys, so both actions deliver their
         * arguments in the same layout.
         */
        override fun getArguments() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                putParcelable("selectedDate", selectedDate as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                putSerializable("selectedDate", selectedDate as Serializable)
            } else {
                throw UnsupportedOperationException(
                    LocalDate::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum."
                )
            }
            putBoolean("withNavigation", withNavigation)
            putBoolean("clickable", clickable)
        }
    }

    companion object {
        /**
         * A caller passing only a date gets withNavigation true and clickable false.
         */
        fun openDiaryWeight(
            selectedDate: LocalDate,
            withNavigation: Boolean = true,
            clickable: Boolean = false
        ): NavDirections {
            return OpenDiaryWeight(selectedDate, withNavigation, clickable)
        }

        fun openDiaryTemperature(
            selectedDate: LocalDate,
            withNavigation: Boolean = true,
            clickable: Boolean = false
        ): NavDirections {
            return OpenDiaryTemperature(selectedDate, withNavigation, clickable)
        }
    }
}
