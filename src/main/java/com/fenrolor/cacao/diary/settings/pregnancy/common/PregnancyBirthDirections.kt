/*
 * Builds the navigation action with id R.id.toNext that carries a start date and a birth date,
 * either of which may be null. The action only stores the two dates. It turns them into a Bundle,
 * keyed startDate and birthDate, when getArguments is called.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import com.fenrolor.cacao.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import org.joda.time.LocalDate

class PregnancyBirthDirections private constructor() {
  companion object {
    fun toNext(startDate: LocalDate?, birthDate: LocalDate?): NavDirections =
        ToNextWithBirthDateAction(startDate, birthDate)
  }

  private class ToNextWithBirthDateAction(
      private val startDate: LocalDate?,
      private val birthDate: LocalDate?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.toNext

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Both dates go through the same Parcelable-then-Serializable check, so a LocalDate type
      // that fit neither would throw on the first key.
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("startDate", this.startDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        // The nullable cast keeps null, so a null date is written under its key rather than left
        // out.
        result.putSerializable("startDate", this.startDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("birthDate", this.birthDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("birthDate", this.birthDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToNextWithBirthDateAction ) return false
      if (startDate != other.startDate) return false
      if (birthDate != other.birthDate) return false
      return true
    }

    override fun hashCode(): Int {
      // A null date hashes to 0; with both dates null the result is 31 * 0 + 0 = 0.
      var result = startDate?.hashCode() ?: 0
      result = 31 * result + (birthDate?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "ToNext(startDate=$startDate, birthDate=$birthDate)"
  }
}
