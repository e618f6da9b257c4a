/*
 * Builds the navigation action that opens the delete-pregnancy dialog, with the pregnancy's start
 * date as its only argument. toDeletePregnancyDialog in the companion is the only entry point. The
 * returned object reports R.id.toDeletePregnancyDialog and writes startDate into a new Bundle: as
 * Parcelable if LocalDate implements it, otherwise as Serializable.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import java.io.Serializable
import org.joda.time.LocalDate

class DeletePregnancyDirections private constructor() {
    private data class ToDeletePregnancyDialog(
        val startDate: LocalDate
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toDeletePregnancyDialog

        override fun getArguments(): Bundle {
                val result = Bundle()
                // startDate is non-null, so the key always holds a real date for the dialog to
                // read.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("startDate", this.startDate as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("startDate", this.startDate as Serializable)
                } else {
                    // This is reached only if LocalDate implements neither interface, and the
                    // error then shows up when navigating, not when the action is created.
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toDeletePregnancyDialog(startDate: LocalDate): NavDirections =
                ToDeletePregnancyDialog(startDate)
    }
}
