/*
 * Builds the navigation action toward the confirmation screen. The class and ToConfirm are both
 * private, so the companion's toConfirm is the only way to get one, and it fills in ageOfEmbryo 0
 * and hideActivityProgress true when they are left out. The returned NavDirections reports
 * R.id.toConfirm and, when the navigation library asks for arguments, packs its four fields into a
 * Bundle under keys named after the fields.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import java.io.Serializable
import org.joda.time.LocalDate

class ConfirmPregnancyDirections private constructor() {
    private data class ToConfirm(
        val date: LocalDate,
        val type: PregnancyStartMethod,
        val ageOfEmbryo: Int,
        val hideActivityProgress: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toConfirm

        /**
         * A new Bundle is built on every call, so changing it does not affect the action's own
         * fields.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("ageOfEmbryo", this.ageOfEmbryo)
                // Parcelable is checked before Serializable, so a type that implements both is
                // stored with putParcelable; a type that implements neither makes this call throw
                // at navigation time, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("date", this.date as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("date", this.date as Serializable)
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same rule applies to PregnancyStartMethod; if it is an enum, it lands in the
                // Serializable branch, because Java enums implement Serializable.
                if (Parcelable::class.java.isAssignableFrom(PregnancyStartMethod::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PregnancyStartMethod::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                } else {
                    throw UnsupportedOperationException(PregnancyStartMethod::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // hideActivityProgress is always written, so the receiving side never needs to
                // fall back to a default of its own.
                result.putBoolean("hideActivityProgress", this.hideActivityProgress)
                return result
            }
    }

    companion object {
        fun toConfirm(
            date: LocalDate,
            type: PregnancyStartMethod,
            ageOfEmbryo: Int = 0,
            hideActivityProgress: Boolean = true
        ): NavDirections = ToConfirm(date, type, ageOfEmbryo, hideActivityProgress)
    }
}
