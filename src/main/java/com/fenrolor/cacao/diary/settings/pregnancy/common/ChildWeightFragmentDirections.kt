/*
 * Packs the child-weight screen's four values into a navigation action with id R.id.toNext. toNext
 * only wraps the values. The Bundle is built each time getArguments is called, using the same keys
 * that ChildWeightFragmentArgs.fromBundle reads. equals, hashCode and toString cover all four
 * values.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import com.fenrolor.cacao.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import org.joda.time.LocalDate

class ChildWeightFragmentDirections private constructor() {
  companion object {
    fun toNext(
      startDate: LocalDate?,
      name: String?,
      birthDate: LocalDate?,
      weight: Float
    ): NavDirections = ToNextWithWeightAction(startDate,name,birthDate,weight)
  }

  private class ToNextWithWeightAction(
    private val startDate: LocalDate?,
    private val name: String?,
    private val birthDate: LocalDate?,
    private val weight: Float
  ) : NavDirections {
    /**
     * Several directions here use this same id, so where R.id.toNext leads depends on the
     * navigation graph of the current destination.
     */
    override fun getActionId(): Int = R.id.toNext

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is tried before Serializable; with Joda's LocalDate, the Serializable branch
      // writes the date.
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("startDate", this.startDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        // The cast keeps null, so a null date is still stored under its key. The reading side's
        // containsKey check therefore passes, and it gets null back.
        result.putSerializable("startDate", this.startDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("name", this.name)
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("birthDate", this.birthDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("birthDate", this.birthDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Weight is always written here, so the -1.0f default in ChildWeightFragmentArgs.fromBundle
      // applies only to bundles built elsewhere.
      result.putFloat("weight", this.weight)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToNextWithWeightAction ) return false
      if (startDate != other.startDate) return false
      if (name != other.name) return false
      if (birthDate != other.birthDate) return false
      if (!weight.equals(other.weight)) return false
      return true
    }

    override fun hashCode(): Int {
      var result = startDate?.hashCode() ?: 0
      result = 31 * result + name.hashCode()
      result = 31 * result + birthDate.hashCode()
      result = 31 * result + weight.toBits()
      return result
    }

    override fun toString(): String =
        "ToNext(startDate=$startDate, name=$name, birthDate=$birthDate, weight=$weight)"
  }
}
