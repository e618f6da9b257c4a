/*
 * Creates the request that leaves the child-weight screen. actionToNext packs five values into a
 * private NavDirections, and its getArguments writes them under the same five keys that
 * ChildWeightFragmentArgs reads. Because weight and editPregnancy are always written here, the
 * fallbacks in ChildWeightFragmentArgs never apply to bundles built by this class.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import java.io.Serializable
import org.joda.time.LocalDate

class ChildWeightFragmentDirections private constructor() {
  /**
   * No field has a default, so every caller passes all five values, nulls included.
   */
  private data class ToNext(
    private val startDate: LocalDate?,
    private val name: String?,
    private val birthDate: LocalDate?,
    private val weight: Float,
    private val editPregnancy: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.toNext

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Joda's LocalDate falls through to putSerializable, and a null date is stored as a null
      // entry.
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("startDate", this.startDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("startDate", this.startDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Placing name between the two dates has no effect, because a Bundle is looked up by key
      // name, not by order.
      result.putString("name", this.name)
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("birthDate", this.birthDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("birthDate", this.birthDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A weight of -1.0 passed in is stored unchanged, since nothing here checks the range.
      result.putFloat("weight", this.weight)
      result.putBoolean("editPregnancy", this.editPregnancy)
      return result
    }
  }

  companion object {
    fun actionToNext(
      startDate: LocalDate?,
      name: String?,
      birthDate: LocalDate?,
      weight: Float,
      editPregnancy: Boolean
    ): NavDirections = ToNext(startDate, name, birthDate, weight, editPregnancy)
  }
}
