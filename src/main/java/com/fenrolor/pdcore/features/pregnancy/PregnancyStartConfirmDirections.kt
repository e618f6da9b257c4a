/*
 * Builds the toConfirm navigation request. actionToConfirm wraps a start date, a
 * PregnancyStartMethod and two optional values in a private NavDirections. Its getArguments then
 * writes them under fixed keys. The date is stored as Serializable, and the method type is stored
 * through whichever of Parcelable or Serializable it implements.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import java.io.Serializable
import org.joda.time.LocalDate

class PregnancyStartConfirmDirections private constructor() {
  /**
   * date and type must be non-null. ageOfEmbryo defaults to 0 and hideActivityProgress to true
   * when the caller omits them.
   */
  private data class ToConfirm(
    private val date: LocalDate,
    private val type: PregnancyStartMethod,
    private val ageOfEmbryo: Int = 0,
    private val hideActivityProgress: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.toConfirm

    override fun getArguments(): Bundle {
      val result = Bundle()
      // This is written unconditionally, so the key is present even when it holds the default 0.
      result.putInt("ageOfEmbryo", this.ageOfEmbryo)
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("date", this.date as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("date", this.date as Serializable)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The branch is chosen by how PregnancyStartMethod itself is declared. If it implements
      // neither interface, every call throws UnsupportedOperationException and no bundle is
      // returned.
      if (Parcelable::class.java.isAssignableFrom(PregnancyStartMethod::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PregnancyStartMethod::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      } else {
        throw UnsupportedOperationException(PregnancyStartMethod::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("hideActivityProgress", this.hideActivityProgress)
      return result
    }
  }

  companion object {
    fun actionToConfirm(
      date: LocalDate,
      type: PregnancyStartMethod,
      ageOfEmbryo: Int = 0,
      hideActivityProgress: Boolean = true
    ): NavDirections = ToConfirm(date, type, ageOfEmbryo, hideActivityProgress)
  }
}
