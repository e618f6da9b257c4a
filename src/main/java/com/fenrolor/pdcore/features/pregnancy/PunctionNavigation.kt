/*
 * Builds the confirm action with its four arguments. toConfirm fills in defaults for ageOfEmbryo
 * and hideActivityProgress and wraps everything in the private ToConfirmDirections. That class's
 * getArguments turns the fields into a Bundle when the navigation component navigates. equals and
 * hashCode cover all four fields.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import java.io.Serializable
import org.joda.time.LocalDate

class PunctionNavigation {
    @Suppress("unused")
    companion object {
        /**
         * Defaults are ageOfEmbryo 0 and hideActivityProgress true, so toConfirm(date, type)
         * yields a Bundle with those two values set explicitly.
         */
        fun toConfirm(
            date: LocalDate,
            type: PregnancyStartMethod,
            ageOfEmbryo: Int = 0,
            hideActivityProgress: Boolean = true
        ): NavDirections = ToConfirmDirections(
            date,
            type,
            ageOfEmbryo,
            hideActivityProgress
        )
    }

    private class ToConfirmDirections(
        private val date: LocalDate,
        private val type: PregnancyStartMethod,
        private val ageOfEmbryo: Int,
        private val hideActivityProgress: Boolean
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.toConfirm

        /**
         * Keys are independent, so the order of the put calls does not affect the Bundle's
         * contents.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Stored as an Int with no range check; the default 0 is passed through unchanged.
                result.putInt("ageOfEmbryo", ageOfEmbryo)
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("date", date as Parcelable)
                } else {
                    if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                        result.putSerializable("date", date as Serializable)
                    } else {
                        throw UnsupportedOperationException("${LocalDate::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                // PregnancyStartMethod is checked the same way as LocalDate, Parcelable first and
                // then Serializable. If it implements neither, getArguments throws
                // UnsupportedOperationException at navigation time rather than when toConfirm is
                // called.
                if (Parcelable::class.java.isAssignableFrom(PregnancyStartMethod::class.java)) {
                    result.putParcelable("type", type as Parcelable)
                } else {
                    if (Serializable::class.java.isAssignableFrom(PregnancyStartMethod::class.java)) {
                        result.putSerializable("type", type as Serializable)
                    } else {
                        throw UnsupportedOperationException("${PregnancyStartMethod::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                result.putBoolean("hideActivityProgress", hideActivityProgress)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as ToConfirmDirections

            if (date != other.date) return false
            if (type != other.type) return false
            if (ageOfEmbryo != other.ageOfEmbryo) return false
            if (hideActivityProgress != other.hideActivityProgress) return false

            return true
        }

        override fun hashCode(): Int {
            // Example: with date hash d, type hash t, ageOfEmbryo 3 and hideActivityProgress true,
            // the result is ((d*31 + t)*31 + 3)*31 + 1, with Int overflow wrapping silently.
            var result = date.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + ageOfEmbryo
            result = 31 * result + (if (hideActivityProgress) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ToConfirm(date=$date, type=$type, ageOfEmbryo=$ageOfEmbryo, hideActivityProgress=$hideActivityProgress)"
        }
    }
}
