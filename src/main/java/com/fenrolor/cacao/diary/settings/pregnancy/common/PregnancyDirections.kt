/*
 * Offers two navigation actions from the pregnancy screen: one to R.id.showDeletePregnancy and one
 * to R.id.toNext. Each carries only a non-null start date under the startDate key. Both actions
 * hold the date and write it into a fresh Bundle in getArguments. equals requires the same action
 * class, so the two never compare equal, even with the same date.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import com.fenrolor.cacao.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import org.joda.time.LocalDate

class PregnancyDirections private constructor() {
  companion object {
    fun toShowDeletePregnancy(startDate: LocalDate): NavDirections =
        ShowDeletePregnancyAction(startDate)

    fun toNext(startDate: LocalDate): NavDirections = ToNextAction(startDate)
  }

  private class ShowDeletePregnancyAction(
      private val startDate: LocalDate
  ) : NavDirections {
    override fun getActionId(): Int = R.id.showDeletePregnancy

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        // startDate is non-null here, so the cast is to Parcelable rather than Parcelable?. With
        // Joda's LocalDate, the Serializable branch below is the one used.
        result.putParcelable("startDate", this.startDate as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("startDate", this.startDate as Serializable)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ShowDeletePregnancyAction ) return false
      if (startDate != other.startDate) return false
      return true
    }

    override fun hashCode(): Int {
      // The hash is just the date's own hash. equals still tells this action apart from a
      // ToNextAction with the same date, by class.
      var result = startDate.hashCode()
      return result
    }

    override fun toString(): String = "ShowDeletePregnancy(startDate=$startDate)"
  }

  private class ToNextAction(
      private val startDate: LocalDate
  ) : NavDirections {
    /**
     * This is the same id as in the other directions of this package; the current destination's
     * graph decides where it leads.
     */
    override fun getActionId(): Int = R.id.toNext

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("startDate", this.startDate as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("startDate", this.startDate as Serializable)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToNextAction ) return false
      if (startDate != other.startDate) return false
      return true
    }

    override fun hashCode(): Int {
      var result = startDate.hashCode()
      return result
    }

    override fun toString(): String = "ToNext(startDate=$startDate)"
  }
}
