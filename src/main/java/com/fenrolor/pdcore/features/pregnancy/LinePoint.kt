/*
 * Builds navigation actions that carry their arguments in a Bundle. The companion's two factory
 * functions wrap their parameters in private NavDirections classes, and the navigation component
 * later calls getActionId to pick the destination and getArguments to get the Bundle.
 * ToDeliveryVaginalBirthDirections writes the same five keys that
 * DeliveryVaginalBirthArgs.fromBundle reads, so the receiving side finds every required key.
 * ToNextDirections writes the same keys except editPregnancy and requires a non-null startDate.
 * Both classes are value types whose equals and hashCode cover every field.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import java.io.Serializable
import org.joda.time.LocalDate

class LinePoint {
    @Suppress("unused")
    companion object {
        /**
         * Returns a fresh directions object without validation, so an unsupported date type only
         * fails later, when getArguments runs.
         */
        fun toDeliveryVaginalBirth(
            startDate: LocalDate?,
            name: String?,
            birthDate: LocalDate?,
            weight: Float,
            editPregnancy: Boolean
        ): NavDirections {
            return ToDeliveryVaginalBirthDirections(
                startDate,
                name,
                birthDate,
                weight,
                editPregnancy
            )
        }

        /**
         * Unlike toDeliveryVaginalBirth, startDate is non-null here and no editPregnancy flag is
         * passed.
         */
        fun toNext(
            startDate: LocalDate,
            name: String?,
            birthDate: LocalDate?,
            weight: Float
        ): NavDirections {
            return ToNextDirections(
                startDate,
                name,
                birthDate,
                weight
            )
        }
    }

    /**
     * Private, so callers can obtain it only through toDeliveryVaginalBirth.
     */
    private class ToDeliveryVaginalBirthDirections(
        private val startDate: LocalDate?,
        private val name: String?,
        private val birthDate: LocalDate?,
        private val weight: Float,
        private val editPregnancy: Boolean
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.toDeliveryVaginalBirthFragment

        /**
         * Builds a new Bundle on each call. A null date is still stored under its key, so
         * containsKey is true on the reading side and fromBundle returns null instead of throwing.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Parcelable is tried first, so a type implementing both interfaces is stored with
                // putParcelable; a type implementing neither throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("startDate", startDate as Parcelable?)
                } else {
                    if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                        result.putSerializable("startDate", startDate as Serializable?)
                    } else {
                        throw UnsupportedOperationException("${LocalDate::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                result.putString("name", name)
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("birthDate", birthDate as Parcelable?)
                } else {
                    if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                        result.putSerializable("birthDate", birthDate as Serializable?)
                    } else {
                        throw UnsupportedOperationException("${LocalDate::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                // Stored unconditionally, so fromBundle never falls back to its defaults of -1.0f
                // and false for these two keys.
                result.putFloat("weight", weight)
                result.putBoolean("editPregnancy", editPregnancy)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as ToDeliveryVaginalBirthDirections

            if (startDate != other.startDate) return false
            if (name != other.name) return false
            if (birthDate != other.birthDate) return false
            // Float.compareTo keeps equals consistent with Float.hashCode for NaN and signed zero.
            if (weight.compareTo(other.weight) != 0) return false
            if (editPregnancy != other.editPregnancy) return false

            return true
        }

        override fun hashCode(): Int {
            var result = startDate?.hashCode() ?: 0
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (birthDate?.hashCode() ?: 0)
            result = 31 * result + weight.hashCode()
            result = 31 * result + (if (editPregnancy) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ToDeliveryVaginalBirthFragment(startDate=$startDate, name=$name, birthDate=$birthDate, weight=$weight, editPregnancy=$editPregnancy)"
        }
    }

    /**
     * Same shape as ToDeliveryVaginalBirthDirections without editPregnancy. startDate is non-null,
     * so equals, hashCode and the cast in getArguments need no null handling for it.
     */
    private class ToNextDirections(
        private val startDate: LocalDate,
        private val name: String?,
        private val birthDate: LocalDate?,
        private val weight: Float
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.toNext

        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    // Non-null cast because startDate cannot be null in this class; birthDate
                    // below still uses a nullable cast.
                    result.putParcelable("startDate", startDate as Parcelable)
                } else {
                    if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                        result.putSerializable("startDate", startDate as Serializable)
                    } else {
                        throw UnsupportedOperationException("${LocalDate::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                result.putString("name", name)
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("birthDate", birthDate as Parcelable?)
                } else {
                    if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                        result.putSerializable("birthDate", birthDate as Serializable?)
                    } else {
                        throw UnsupportedOperationException("${LocalDate::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                // Unlike the other action, the Bundle ends after weight and holds four keys.
                result.putFloat("weight", weight)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as ToNextDirections

            if (startDate != other.startDate) return false
            if (name != other.name) return false
            if (birthDate != other.birthDate) return false
            if (weight.compareTo(other.weight) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            // startDate.hashCode() is called directly since the field is non-null. The other
            // fields fold in with the 31 multiplier, with null counting as 0.
            var result = startDate.hashCode()
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (birthDate?.hashCode() ?: 0)
            result = 31 * result + weight.hashCode()
            return result
        }

        override fun toString(): String {
            return "ToNext(startDate=$startDate, name=$name, birthDate=$birthDate, weight=$weight)"
        }
    }
}
