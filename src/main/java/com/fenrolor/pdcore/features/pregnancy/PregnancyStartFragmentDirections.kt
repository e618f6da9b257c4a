/*
 * Builds the toConfirm request taken from the pregnancy-start screen. It uses the same fields,
 * defaults and key names as PregnancyStartConfirmDirections, so both classes produce bundles of
 * the same shape. The factory is the only way to get an instance, and getArguments serializes the
 * fields on each call.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import java.io.Serializable
import org.joda.time.LocalDate

/**
 * This class is never instantiated, and actionToConfirm in the companion is the only way to obtain
 * the request.
 */
class PregnancyStartFragmentDirections private constructor() {
  /**
   * Equality comes from the data class, so requests with equal date, type, age and flag are equal.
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
      result.putInt("ageOfEmbryo", this.ageOfEmbryo)
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        // The cast has no ?, matching the non-null field, and Joda's LocalDate takes the
        // Serializable path below.
        result.putParcelable("date", this.date as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("date", this.date as Serializable)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Whether type is stored as Parcelable or Serializable depends on how PregnancyStartMethod
      // is declared. A type with neither interface makes getArguments throw instead of returning a
      // bundle.
      if (Parcelable::class.java.isAssignableFrom(PregnancyStartMethod::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PregnancyStartMethod::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      } else {
        throw UnsupportedOperationException(PregnancyStartMethod::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // This stays true unless the caller passed false.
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
