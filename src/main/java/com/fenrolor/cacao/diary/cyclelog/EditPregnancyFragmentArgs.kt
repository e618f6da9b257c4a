/*
 * Rebuilds the edit-pregnancy arguments from a navigation Bundle and holds them as a value object.
 * fromBundle reads the keys that EditPregnancyDirections.getArguments writes. It requires
 * toolbarCaption and pregnancyStartDate and fills in defaults for the other two. equals, hashCode
 * and toString cover all four fields. Only pregnancyStartDate is public, so the other values show
 * only through equality and toString.
 */
package com.fenrolor.cacao.diary.cyclelog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenrolor.cacao.ui.widget.ToolbarMode
import java.io.Serializable
import org.joda.time.LocalDate

class EditPregnancyFragmentArgs(
    private val toolbarCaption: String,
    val pregnancyStartDate: LocalDate?,
    private val withNavigation: Boolean,
    private val toolbarMode: ToolbarMode
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditPregnancyFragmentArgs) return false

        if (toolbarCaption != other.toolbarCaption) return false
        if (pregnancyStartDate != other.pregnancyStartDate) return false
        if (withNavigation != other.withNavigation) return false
        if (toolbarMode != other.toolbarMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = toolbarCaption.hashCode()
        result = 31 * result + (pregnancyStartDate?.hashCode() ?: 0)
        result = 31 * result + (if (withNavigation) 1 else 0)
        result = 31 * result + toolbarMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "EditPregnancyFragmentArgs(toolbarCaption=$toolbarCaption, " +
                "pregnancyStartDate=$pregnancyStartDate, " +
                "withNavigation=$withNavigation, " +
                "toolbarMode=$toolbarMode)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditPregnancyFragmentArgs {
            // Sets this class's class loader on the Bundle before any typed value is read. This
            // lets Parcelable or Serializable entries of app classes be resolved when the Bundle
            // unpacks its contents.
            bundle.classLoader = EditPregnancyFragmentArgs::class.java.classLoader

            // Required keys are checked from the outside in, so a Bundle missing both
            // toolbarCaption and pregnancyStartDate fails with the toolbarCaption message.
            if (bundle.containsKey("toolbarCaption")) {
                // A key that is present but holds null is rejected, just like a missing key.
                val toolbarCaption = bundle.getString("toolbarCaption")
                        ?: throw IllegalArgumentException("Argument \"toolbarCaption\" is marked as non-null but was passed a null value.")
                // A missing withNavigation means false, and a missing toolbarMode means
                // ToolbarMode.Caption, the same defaults the editPregnancy factory uses.
                val withNavigation = if (bundle.containsKey("withNavigation")) bundle.getBoolean("withNavigation") else false

                val toolbarMode = if (bundle.containsKey("toolbarMode")) {
                    if (Parcelable::class.java.isAssignableFrom(ToolbarMode::class.java) ||
                            Serializable::class.java.isAssignableFrom(ToolbarMode::class.java)) {
                        // The value is read untyped and then cast. A present key holding null
                        // throws IllegalArgumentException, and a value of another type fails the
                        // cast.
                        bundle["toolbarMode"] as ToolbarMode?
                                ?: throw IllegalArgumentException("Argument \"toolbarMode\" is marked as non-null but was passed a null value.")
                    } else {
                        throw UnsupportedOperationException(ToolbarMode::class.java.name +
                                        " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else ToolbarMode.Caption

                // The key must exist, but its value may be null. For example, a Bundle with
                // toolbarCaption "X" and pregnancyStartDate null yields args with a null date,
                // withNavigation false and toolbarMode Caption.
                if (bundle.containsKey("pregnancyStartDate")) {

                    val pregnancyStartDate =
                            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                                    Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                                bundle["pregnancyStartDate"] as LocalDate?
                            } else {
                                throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                            }

                    return EditPregnancyFragmentArgs(
                            toolbarCaption = toolbarCaption,
                            pregnancyStartDate = pregnancyStartDate,
                            withNavigation = withNavigation, toolbarMode = toolbarMode
                    )
                } else {
                    throw IllegalArgumentException("Required argument \"pregnancyStartDate\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"toolbarCaption\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
