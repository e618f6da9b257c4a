/*
 * Rebuilds the navigation arguments for the pregnancy details screen from a Bundle: a required
 * LocalDate pregnancyId and an optional withTabBar flag that defaults to true. Callers use the
 * companion's fromBundle, which hands the work to a shared factory instance. equals and hashCode
 * compare both fields, so two argument sets built from the same values match.
 */
package com.fenrolor.cacao.diary.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

class PregnancyDetailsFragmentArgs(
        val pregnancyId: LocalDate,
        private val withTabBar: Boolean
) : NavArgs {

    // region API

    companion object {
        val factory = PregnancyDetailsFragmentArgsFactory()

        @JvmStatic
        fun fromBundle(bundle: Bundle): PregnancyDetailsFragmentArgs = factory.fromBundle(bundle)
    }

    // endregion

    // region Factory

    class PregnancyDetailsFragmentArgsFactory {
        fun fromBundle(bundle: Bundle): PregnancyDetailsFragmentArgs {
            // The class loader is set before any read so the Bundle can deserialize the LocalDate
            // using this app's classes.
            bundle.classLoader = PregnancyDetailsFragmentArgs::class.java.classLoader

            val pregnancyIdValue: LocalDate? = when {
                !bundle.containsKey("pregnancyId") ->
                    throw IllegalArgumentException("Required argument \"pregnancyId\" is missing and does not have an android:defaultValue")
                // Joda's LocalDate is Serializable and not Parcelable, so the second branch is the
                // one taken. Both branches read the same key with a nullable cast.
                Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ->
                    bundle.get("pregnancyId") as LocalDate?
                Serializable::class.java.isAssignableFrom(LocalDate::class.java) ->
                    bundle.get("pregnancyId") as LocalDate?
                else -> throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            requireNotNull(pregnancyIdValue) { "Argument \"pregnancyId\" is marked as non-null but was passed a null value." }

            // A missing key yields true, while a key stored as false stays false.
            val withTabBarValue = if (bundle.containsKey("withTabBar"))
                bundle.getBoolean("withTabBar")
            else true

            return PregnancyDetailsFragmentArgs(pregnancyIdValue, withTabBarValue)
        }
    }

    // endregion

    // region Overrides

    override fun toString(): String {
        return "PregnancyDetailsFragmentArgs(pregnancyId=$pregnancyId, withTabBar=$withTabBar)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PregnancyDetailsFragmentArgs) return false

        if (pregnancyId != other.pregnancyId) return false
        if (withTabBar != other.withTabBar) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pregnancyId.hashCode()
        result = 31 * result + (if (withTabBar) 1 else 0)
        return result
    }

    // endregion
}
