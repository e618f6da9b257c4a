/*
 * Builds the navigation action to the delete-pregnancy destination, carrying the pregnancy's start
 * date as the "startDate" argument. Callers go through the companion's shared factory, which hides
 * the private action class. The action packs the date into a Bundle only when getArguments is
 * called. It compares by start date, so equal dates give equal actions.
 */
package com.fenrolor.cacao.diary.settings

import com.fenrolor.cacao.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import org.joda.time.LocalDate

class SettingsDeleteDirections {
    companion object {
        val factory = DeleteDirectionsFactory()
    }

    class DeleteDirectionsFactory {

        fun showDeletePregnancy(startDate: LocalDate): NavDirections {
            return ShowDeletePregnancyAction(startDate)
        }
    }

    private class ShowDeletePregnancyAction(private val startDate: LocalDate) : NavDirections {
        override fun getActionId() = R.id.action_global_to_delete_pregnancy

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Joda's LocalDate is Serializable but not Parcelable, so the date is stored with
            // putSerializable. The exception branch is reached only for a type that is neither.
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putParcelable("startDate", this.startDate as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putSerializable("startDate", this.startDate as Serializable)
            } else {
                throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun toString(): String {
            return "ShowDeletePregnancy(startDate=$startDate)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowDeletePregnancyAction) return false

            if (startDate != other.startDate) return false

            return true
        }

        override fun hashCode(): Int {
            return startDate.hashCode()
        }
    }
}
