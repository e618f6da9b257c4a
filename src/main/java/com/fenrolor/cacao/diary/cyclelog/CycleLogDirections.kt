/*
 * Builds the navigation actions for the cycle log. The Factory companion returns NavDirections
 * objects, and each one pairs a fixed action id with the arguments it carries. The navigation
 * framework reads getActionId to choose the destination and getArguments to get the Bundle it
 * passes on. EditPregnancyFragmentArgs.fromBundle reads that Bundle back using the same key names.
 * Value equality makes two directions with equal arguments compare equal.
 */
package com.fenrolor.cacao.diary.cyclelog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.cacao.R
import com.fenrolor.cacao.ui.widget.ToolbarMode
import java.io.Serializable
import org.joda.time.LocalDate

class CycleLogDirections {
  private class AddPeriodDirections(
      private val startDate: LocalDate?,
      private val endDate: LocalDate?,
      private val withNavigation: Boolean
  ) : NavDirections {

    /**
     * Builds a new Bundle on each call. Each date goes under its own key through whichever of
     * Parcelable or Serializable LocalDate implements. The check is made on the class, not the
     * value, so a null date is still written as a key holding null.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("withNavigation", withNavigation)
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putParcelable("startDate", startDate as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putSerializable("startDate", startDate as Serializable?)
        } else {
          // This branch depends only on the LocalDate class and never on the argument values, so
          // it throws on every call or on none.
          throw UnsupportedOperationException(
              LocalDate::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putParcelable("endDate", endDate as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putSerializable("endDate", endDate as Serializable?)
        } else {
          throw UnsupportedOperationException(
              LocalDate::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun getActionId(): Int = R.id.action_nav_addPeriod

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AddPeriodDirections) return false

      if (startDate != other.startDate) return false
      if (endDate != other.endDate) return false
      if (withNavigation != other.withNavigation) return false

      return true
    }

    /**
     * Combines the fields in declaration order with multiplier 31 and counts a null date as 0.
     * With both dates null and withNavigation true, the result is 31*(31*0+0)+1 = 1.
     */
    override fun hashCode(): Int {
      var result = startDate?.hashCode() ?: 0
      result = 31 * result + (endDate?.hashCode() ?: 0)
      result = 31 * result + (if (withNavigation) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "AddPeriod(startDate=$startDate, endDate=$endDate, withNavigation=$withNavigation)"
    }
  }

  companion object Factory {
    /**
     * withNavigation defaults to false, so addPeriod(start, end) builds directions with the flag
     * off.
     */
    fun addPeriod(startDate: LocalDate?, endDate: LocalDate?, withNavigation: Boolean = false):
        NavDirections = AddPeriodDirections(startDate, endDate, withNavigation)

    /**
     * The defaults, withNavigation false and ToolbarMode.Caption, are the same values fromBundle
     * falls back to when those keys are absent.
     */
    fun editPregnancy(toolbarCaption: String, pregnancyStartDate: LocalDate?, withNavigation:
    Boolean = false, toolbarMode: ToolbarMode = ToolbarMode.Caption): NavDirections =
        EditPregnancyDirections(toolbarCaption, pregnancyStartDate, withNavigation, toolbarMode)
  }

  private class EditPregnancyDirections(
      private val toolbarCaption: String,
      private val pregnancyStartDate: LocalDate?,
      private val withNavigation: Boolean,
      private val toolbarMode: ToolbarMode
  ) : NavDirections {

    /**
     * toolbarCaption and withNavigation are always written. toolbarMode is written only when
     * ToolbarMode implements Parcelable or Serializable.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("toolbarCaption", this.toolbarCaption)
        result.putBoolean("withNavigation", this.withNavigation)
        if (Parcelable::class.java.isAssignableFrom(ToolbarMode::class.java)) {
          result.putParcelable("toolbarMode", this.toolbarMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ToolbarMode::class.java)) {
          result.putSerializable("toolbarMode", this.toolbarMode as Serializable)
        }
        // pregnancyStartDate is written even when it is null, so every Bundle built here contains
        // the key that fromBundle requires.
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putParcelable("pregnancyStartDate", this.pregnancyStartDate as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putSerializable("pregnancyStartDate", this.pregnancyStartDate as Serializable?)
        } else {
          throw UnsupportedOperationException(LocalDate::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun getActionId(): Int = R.id.action_nav_editPregnancy

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is EditPregnancyDirections) return false

      if (toolbarCaption != other.toolbarCaption) return false
      if (pregnancyStartDate != other.pregnancyStartDate) return false
      if (withNavigation != other.withNavigation) return false
      if (toolbarMode != other.toolbarMode) return false

      return true
    }

    override fun hashCode(): Int {
      var result = toolbarCaption.hashCode()
      result = 31 * result + (pregnancyStartDate?.hashCode() ?: 0)
      result = 31 * result + (if (withNavigation) 1 else 0)
      result = 31 * result + toolbarMode.hashCode()
      return result
    }

    override fun toString(): String {
      return "EditPregnancy(toolbarCaption=$toolbarCaption, " +
              "pregnancyStartDate=$pregnancyStartDate, withNavigation=$withNavigation, " +
              "toolbarMode=$toolbarMode)"
    }
  }
}
