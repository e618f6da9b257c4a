/*
 * Builds navigation requests for the diary home screen. Each companion factory wraps its arguments
 * in a private NavDirections data class, and the navigation controller reads the action id and
 * argument bundle from it. The factories set the defaults, and the classes only turn their fields
 * into bundle entries under keys such as "selectedDate", "withNavigation", "clickable",
 * "measurementType" and "toolbarMode". The receiving destination must read these entries under the
 * same names. Because the classes are data classes, two requests built from equal arguments
 * compare equal.
 */
package com.fenrolor.cacao.diary.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.measurements.MeasurementType
import com.fenrolor.cacao.ui.widget.ToolbarMode
import java.io.Serializable
import org.joda.time.LocalDate

class DiaryHomeDirections {
    /**
     * The factories return the NavDirections interface, so callers can't reach the concrete
     * classes, and every request passes through these defaults.
     */
    companion object {
        /**
         * Weight and temperature default withNavigation to true, while note, symptoms and cycle
         * log default it to false. Clickable defaults to false wherever it appears.
         */
        fun openDiaryWeight(selectedDate: LocalDate, withNavigation: Boolean = true, clickable: Boolean = false): NavDirections =
            OpenDiaryWeight(selectedDate, withNavigation, clickable)
        

        fun openDiaryNote(selectedDate: LocalDate, withNavigation: Boolean = false): NavDirections = OpenDiaryNote(selectedDate, withNavigation)
        
        /**
         * Takes no date. Called with no arguments, it asks for the Temperature type in Weekly
         * toolbar mode, not clickable.
         */
        fun openMeasurementHome(measurementType: MeasurementType = MeasurementType.Temperature, toolbarMode: ToolbarMode = ToolbarMode.Weekly, clickable: Boolean = false):
                NavDirections = OpenMeasurementHome(measurementType, toolbarMode, clickable)
        

        fun openDiaryTemperature(selectedDate: LocalDate, withNavigation: Boolean = true, clickable: Boolean = false):
                NavDirections = OpenDiaryTemperature(selectedDate, withNavigation, clickable)
        

        fun openSymptomsAndMoods(selectedDate: LocalDate, withNavigation: Boolean = false): NavDirections =
            OpenSymptomsAndMoods(selectedDate, withNavigation)
        

        fun openCycleLog(withNavigation: Boolean = false): NavDirections = OpenCycleLog(withNavigation)
        
    }

    /**
     * The fields are private and only getArguments reads them, so the bundle is the only way the
     * destination sees them.
     */
    private data class OpenDiaryWeight(private val selectedDate: LocalDate, private val withNavigation: Boolean, private val clickable: Boolean) :
            NavDirections {
        /**
         * This id must match an action reachable from the current destination in the navigation
         * graph, or navigating with it fails.
         */
        override fun getActionId(): Int = R.id.openDiaryWeight

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The type checks choose the bundle method at runtime. Joda's LocalDate implements
            // Serializable and not Parcelable, so the date is stored with putSerializable.
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putParcelable("selectedDate", this.selectedDate as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putSerializable("selectedDate", this.selectedDate as Serializable)
            } else {
                // Reached only if LocalDate were neither Parcelable nor Serializable. The call
                // then fails before any flag is written.
                throw UnsupportedOperationException(LocalDate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Both flags are always written, so the destination finds them even when they hold
            // their default values.
            result.putBoolean("withNavigation", this.withNavigation)
            result.putBoolean("clickable", this.clickable)
            return result
        }
    }

    private data class OpenDiaryNote(private val selectedDate: LocalDate, private val withNavigation: Boolean) : NavDirections {
        /**
         * Note requests carry only the date and withNavigation, with no clickable flag.
         */
        override fun getActionId(): Int = R.id.openDiaryNote

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putParcelable("selectedDate", this.selectedDate as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putSerializable("selectedDate", this.selectedDate as Serializable)
            } else {
                throw UnsupportedOperationException(LocalDate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("withNavigation", this.withNavigation)
            return result
        }
    }

    /**
     * The constructor defaults repeat those of openMeasurementHome, so building the class directly
     * or through the factory gives the same request.
     */
    private data class OpenMeasurementHome(private val measurementType: MeasurementType = MeasurementType.Temperature, private val toolbarMode: ToolbarMode = ToolbarMode.Weekly, private
    val clickable: Boolean = false)
        : NavDirections {
        override fun getActionId(): Int = R.id.openMeasurementHome

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Each argument is checked on its own. Unlike the date branches, a type that is
            // neither Parcelable nor Serializable has its key left out of the bundle instead of
            // raising an error, and clickable is still written.
            if (Parcelable::class.java.isAssignableFrom(MeasurementType::class.java)) {
                result.putParcelable("measurementType", this.measurementType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MeasurementType::class.java)) {
                result.putSerializable("measurementType", this.measurementType as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(ToolbarMode::class.java)) {
                result.putParcelable("toolbarMode", this.toolbarMode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ToolbarMode::class.java)) {
                result.putSerializable("toolbarMode", this.toolbarMode as Serializable)
            }
            result.putBoolean("clickable", this.clickable)
            return result
        }
    }

    private data class OpenDiaryTemperature(private val selectedDate: LocalDate, private val withNavigation: Boolean, private val clickable: Boolean) :
            NavDirections {
        /**
         * Same argument layout as the weight request; only the action id differs.
         */
        override fun getActionId(): Int = R.id.openDiaryTemperature

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putParcelable("selectedDate", this.selectedDate as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putSerializable("selectedDate", this.selectedDate as Serializable)
            } else {
                throw UnsupportedOperationException(LocalDate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("withNavigation", this.withNavigation)
            result.putBoolean("clickable", this.clickable)
            return result
        }
    }

    /**
     * Same argument layout as the note request; only the action id differs.
     */
    private data class OpenSymptomsAndMoods(private val selectedDate: LocalDate, private val withNavigation: Boolean) : NavDirections {
        override fun getActionId(): Int = R.id.openSymptomsAndMoods

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putParcelable("selectedDate", this.selectedDate as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putSerializable("selectedDate", this.selectedDate as Serializable)
            } else {
                throw UnsupportedOperationException(LocalDate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("withNavigation", this.withNavigation)
            return result
        }
    }

    /**
     * Carries only withNavigation, so its bundle has exactly one entry and needs no type checks.
     */
    private data class OpenCycleLog(private val withNavigation: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id.openCycleLog

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("withNavigation", this.withNavigation)
            return result
        }
    }
}
