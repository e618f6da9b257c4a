/*
 * Collects the navigation actions for the settings area behind one shared factory in the
 * companion. Actions with no arguments use ActionOnlyNavDirections with a global action id. The
 * three that carry data are private NavDirections classes that build their Bundle on each
 * getArguments call and define equals and hashCode over their fields. Keys written here, such as
 * "pregnancyId" and "withTabBar", must match those read back on the receiving side, as
 * PregnancyDetailsFragmentArgs does for the details screen.
 */
package com.fenrolor.cacao.diary.settings

import com.fenrolor.cacao.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import org.joda.time.LocalDate

class SettingsNavDirections {
    companion object {
        val factory: SettingsNavDirectionsFactory = SettingsNavDirectionsFactory()
    }

    class SettingsNavDirectionsFactory {

        /**
         * The decryption flag defaults to true, so openDecryption() and openDecryption(true) give
         * equal actions.
         */
        fun openDecryption(decryption: Boolean = true): NavDirections = OpenDecryptionAction(decryption)

        fun openPregnancySettings(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_global_to_pregnancy_settings)
        }

        fun openChildSettings(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_global_to_child_settings)
        }

        fun openDiaryReminders(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_global_to_diary_reminders)
        }

        /**
         * withTabBar defaults to true, the same default the details arguments use when the key is
         * absent, so leaving it out here and leaving it out of the Bundle agree.
         */
        fun showPregnancyDetails(pregnancyId: LocalDate, withTabBar: Boolean = true): NavDirections {
            return ShowPregnancyDetailsAction(pregnancyId, withTabBar)
        }

        fun showRemovePregnancy(startDate: LocalDate): NavDirections {
            return ShowRemovePregnancyAction(startDate)
        }

        fun openPregnancyList(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_global_to_pregnancy_list)
        }
    }

    /**
     * Wraps a single Boolean flag under the "decryption" key. The Bundle always contains the key,
     * even when the flag is false.
     */
    private class OpenDecryptionAction(private val decryption: Boolean = true) : NavDirections {
        override fun getActionId() = R.id.action_global_to_decryption

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("decryption", decryption)

            return result
        }

        override fun toString(): String {
            return "OpenDecryption(decryption=$decryption)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenDecryptionAction) return false

            if (decryption != other.decryption) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash is 1 for true and 0 for false, consistent with equals comparing only this
            // flag.
            return if (decryption) 1 else 0
        }
    }

    /**
     * Carries the pregnancy's LocalDate as "pregnancyId" plus the tab bar flag, matching what
     * PregnancyDetailsFragmentArgs.fromBundle requires.
     */
    private class ShowPregnancyDetailsAction(
        private val pregnancyId: LocalDate,
        private val withTabBar: Boolean
    ) : NavDirections {
        override fun getActionId() = R.id.action_global_to_pregnancy_details

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Since Joda's LocalDate is Serializable but not Parcelable, the date goes in through
            // putSerializable.
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putParcelable("pregnancyId", this.pregnancyId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putSerializable("pregnancyId", this.pregnancyId as Serializable)
            } else {
                throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // withTabBar is always written, so the receiving side never falls back to its default
            // for actions built here.
            result.putBoolean("withTabBar", this.withTabBar)
            return result
        }

        override fun toString(): String {
            return "ShowPregnancyDetails(pregnancyId=$pregnancyId, withTabBar=$withTabBar)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowPregnancyDetailsAction) return false

            if (pregnancyId != other.pregnancyId) return false
            if (withTabBar != other.withTabBar) return false

            return true
        }

        override fun hashCode(): Int {
            var result = pregnancyId.hashCode()
            // For example, a date hashing to 10 with withTabBar true gives 31 * 10 + 1 = 311.
            result = 31 * result + (if (withTabBar) 1 else 0)
            return result
        }
    }

    /**
     * Same shape as the delete action in SettingsDeleteDirections but with the remove-pregnancy
     * action id. Both write the date under the "startDate" key.
     */
    private class ShowRemovePregnancyAction(private val startDate: LocalDate) :
        NavDirections {
        override fun getActionId() = R.id.action_global_to_remove_pregnancy

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putParcelable("startDate", this.startDate as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putSerializable("startDate", this.startDate as Serializable)
            } else {
                throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun toString(): String {
            return "ShowRemovePregnancy(startDate=$startDate)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowRemovePregnancyAction) return false

            if (startDate != other.startDate) return false

            return true
        }

        override fun hashCode(): Int {
            return startDate.hashCode()
        }
    }
}
