/*
 * Holds the five navigation arguments for a delivery screen and rebuilds them from a Bundle.
 * fromBundle reads each key, requires startDate, name and birthDate to be present, and fills in
 * defaults for weight and editPregnancy. It then passes the values to the constructor, and the
 * getters hand them back unchanged. equals and hashCode compare all five fields, so two instances
 * built from the same Bundle contents are interchangeable.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

/**
 * Immutable value holder: startDate, name and birthDate may be null, while weight and
 * editPregnancy always have a value.
 */
class DeliveryVaginalBirthArgs(
    private val startDate: LocalDate?,
    private val name: String?,
    private val birthDate: LocalDate?,
    private val weight: Float,
    private val editPregnancy: Boolean
) : NavArgs {
    fun getBirthDate() = birthDate

    fun getEditPregnancy() = editPregnancy

    fun getName() = name

    fun getStartDate() = startDate

    fun getWeight() = weight

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as DeliveryVaginalBirthArgs

        if (startDate != other.startDate) return false
        if (name != other.name) return false
        if (birthDate != other.birthDate) return false
        // Float.compareTo is used rather than == so that NaN equals NaN and 0.0f differs from
        // -0.0f, which matches the Float.hashCode used below.
        if (weight.compareTo(other.weight) != 0) return false
        if (editPregnancy != other.editPregnancy) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0. For example, all three nullable fields null, weight 0.0f and
        // editPregnancy true give 31*0 + 1 = 1.
        var result = startDate?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (birthDate?.hashCode() ?: 0)
        result = 31 * result + weight.hashCode()
        result = 31 * result + (if (editPregnancy) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DeliveryFragmentArgs(startDate=$startDate, name=$name, birthDate=$birthDate, weight=$weight, editPregnancy=$editPregnancy)"
    }

    @Suppress("unused")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeliveryVaginalBirthArgs {
            // Set before any get call so that values stored as Parcelable or Serializable are
            // resolved with this class's loader.
            bundle.classLoader = DeliveryVaginalBirthArgs::class.java.classLoader
            val startDate: LocalDate?
            if (bundle.containsKey("startDate")) {
                // The check depends only on the LocalDate class, not the stored value, so every
                // call takes the same branch.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) || Serializable::class.java.isAssignableFrom(
                        LocalDate::class.java
                    )
                ) {
                    startDate = bundle.get("startDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"startDate\" is missing and does not have an android:defaultValue")
            }
            val name: String?
            if (bundle.containsKey("name")) {
                name = bundle.getString("name")
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val birthDate: LocalDate?
            if (bundle.containsKey("birthDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) || Serializable::class.java.isAssignableFrom(
                        LocalDate::class.java
                    )
                ) {
                    birthDate = bundle.get("birthDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"birthDate\" is missing and does not have an android:defaultValue")
            }
            // weight and editPregnancy are optional: a missing key gives -1.0f and false
            // respectively.
            val weight: Float = if (bundle.containsKey("weight")) {
                bundle.getFloat("weight")
            } else {
                -1.0f
            }
            val editPregnancy: Boolean = if (bundle.containsKey("editPregnancy")) {
                bundle.getBoolean("editPregnancy")
            } else {
                false
            }
            return DeliveryVaginalBirthArgs(startDate, name, birthDate, weight, editPregnancy)
        }
    }
}
