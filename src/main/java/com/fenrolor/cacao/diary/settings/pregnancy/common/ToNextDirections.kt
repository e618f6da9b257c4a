/*
 * Packs the start date, name, birth date and weight into a Bundle for the R.id.to_next action,
 * using the same four keys that DeliveryFragmentArgs.fromBundle expects. The companion's
 * toNextWithName is the only way to build the request. The private ToNext data class turns its
 * fields into a new Bundle each time getArguments is called.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.cacao.R
import java.io.Serializable
import org.joda.time.LocalDate

class ToNextDirections private constructor() {
  companion object {
    fun toNextWithName(
      startDate: LocalDate?,
      name: String?,
      birthDate: LocalDate?,
      weight: Float = -1f
    ): NavDirections = ToNext(startDate, name, birthDate, weight)
  }

  private data class ToNext(
    val startDate: LocalDate?,
    val name: String?,
    val birthDate: LocalDate?,
    val weight: Float
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_next

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Null dates are still written under their keys. The reading side therefore finds the key
      // and yields null rather than throwing for a missing argument.
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("startDate", this.startDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("startDate", this.startDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("name", this.name)
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("birthDate", this.birthDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("birthDate", this.birthDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // weight is written even when it holds the -1f default.
      result.putFloat("weight", this.weight)
      return result
    }
  }
}
