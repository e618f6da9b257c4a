/*
 * Builds the navigation requests that leave the birth-date screen. Each companion factory wraps
 * its arguments in a private NavDirections data class. When navigating, the NavController reads
 * getActionId and getArguments from that object. Dates go into the bundle as Serializable, because
 * Joda's LocalDate is Serializable and not Parcelable. Every other value is written under a fixed
 * key, which the receiving screen must read back by the same name.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import java.io.Serializable
import org.joda.time.LocalDate

/**
 * The private constructor leaves the companion functions as the only entry point, and callers only
 * ever see the NavDirections interface, never the concrete class.
 */
class BirthDateFragmentDirections private constructor() {
  /**
   * Both dates may be null, and pastPregnancy and editPregnancy default to true and false. Because
   * it is a data class, two requests with equal fields compare equal.
   */
  private data class ToNext(
    private val birthDate: LocalDate?,
    private val startDate: LocalDate?,
    private val pastPregnancy: Boolean = true,
    private val editPregnancy: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.toNext

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The Parcelable test fails for Joda's LocalDate, so the Serializable branch runs. The
      // throwing branch is reached only if the type implements neither interface.
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        // A null birthDate is cast to a nullable type, so the key is still put with a null value
        // rather than left out.
        result.putParcelable("birthDate", this.birthDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("birthDate", this.birthDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("startDate", this.startDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("startDate", this.startDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Defaults are written explicitly too, so both boolean keys are present in every bundle this
      // class builds.
      result.putBoolean("pastPregnancy", this.pastPregnancy)
      result.putBoolean("editPregnancy", this.editPregnancy)
      return result
    }
  }

  /**
   * Unlike ToNext, startDate is non-null here and weight has no default, so the caller must supply
   * both.
   */
  private data class NoThanks(
    private val birthDate: LocalDate?,
    private val startDate: LocalDate,
    private val name: String?,
    private val weight: Float
  ) : NavDirections {
    override fun getActionId(): Int = R.id.noThanks

    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("birthDate", this.birthDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("birthDate", this.birthDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        // This cast has no ?, because startDate cannot be null in this class.
        result.putParcelable("startDate", this.startDate as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("startDate", this.startDate as Serializable)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null name is stored as a null entry, so the key exists even when there is no value.
      result.putString("name", this.name)
      result.putFloat("weight", this.weight)
      return result
    }
  }

  companion object {
    fun actionNoThanks(
      birthDate: LocalDate?,
      startDate: LocalDate,
      name: String?,
      weight: Float
    ): NavDirections = NoThanks(birthDate, startDate, name, weight)

    fun actionToNext(
      birthDate: LocalDate?,
      startDate: LocalDate?,
      pastPregnancy: Boolean = true,
      editPregnancy: Boolean = false
    ): NavDirections = ToNext(birthDate, startDate, pastPregnancy, editPregnancy)
  }
}
