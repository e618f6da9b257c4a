/*
 * Builds the navigation action that leaves the congratulations screen and packs the pregnancy
 * details into a Bundle keyed by argument name. Callers go through toNext in the companion object,
 * because the private constructor and private ToNext class leave no other way in. Dates travel as
 * Serializable values, name as a string, and weight and editPregnancy as primitives with defaults
 * -1f and false.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import java.io.Serializable
import org.joda.time.LocalDate

class CongratulationsFragmentDirections private constructor() {
    private data class ToNext(
        val startDate: LocalDate?,
        val name: String?,
        val birthDate: LocalDate?,
        val weight: Float = -1f,
        val editPregnancy: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toNext

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Since LocalDate is Serializable but not Parcelable, the second branch runs; a
                // null startDate is stored as a null entry rather than skipped.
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
                // Always written, so the receiving side finds weight and editPregnancy keys even
                // when the defaults were used.
                result.putFloat("weight", this.weight)
                result.putBoolean("editPregnancy", this.editPregnancy)
                return result
            }
    }

    companion object {
        fun toNext(
            startDate: LocalDate?,
            name: String?,
            birthDate: LocalDate?,
            weight: Float = -1f,
            editPregnancy: Boolean = false
        ): NavDirections = ToNext(startDate, name, birthDate,
                weight, editPregnancy)
    }
}
