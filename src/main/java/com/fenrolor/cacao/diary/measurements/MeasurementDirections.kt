/*
 * Builds the navigation actions that leave or reload the measurement screens, each as a
 * NavDirections carrying an action id and an argument Bundle. The companion factories are the only
 * way in, because the outer constructor and every concrete class are private. Each private class
 * turns its fields into Bundle entries under fixed string keys, which the receiving side must read
 * back with the same keys and types. For example, MeasurementLogFragmentArgs.fromBundle reads the
 * keys written by OpenMeasurementLogDirections. Equality and hashing cover every field, so two
 * directions built from equal arguments compare equal.
 */
package com.fenrolor.cacao.diary.measurements

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.cacao.R
import com.fenrolor.cacao.ui.widget.ToolbarMode
import java.io.Serializable
import org.joda.time.LocalDate

class MeasurementDirections private constructor() {
    companion object {
        /**
         * The default type and toolbar mode here are the same defaults that
         * MeasurementLogFragmentArgs.fromBundle applies when a key is absent.
         */
        fun openMeasurementLog(
            toolbarCaption: String,
            measurementType: MeasurementType = MeasurementType.Temperature,
            toolbarMode: ToolbarMode = ToolbarMode.Caption,
            withNavigation: Boolean = false
        ): NavDirections = OpenMeasurementLogDirections(
            toolbarCaption, measurementType, toolbarMode, withNavigation
        )
        
        fun openDiaryTemperature(
            selectedDate: LocalDate, withNavigation: Boolean = true, clickable: Boolean = false
        ): NavDirections = OpenDiaryTemperatureDirections(selectedDate, withNavigation, clickable)
        
        fun openDiaryWeight(
            selectedDate: LocalDate, withNavigation: Boolean = true, clickable: Boolean = false
        ): NavDirections = OpenDiaryWeightDirections(selectedDate, withNavigation, clickable)
        
        /**
         * Unlike openMeasurementLog, the default toolbar mode here is Weekly and there is no
         * caption argument.
         */
        fun toSelf(
            measurementType: MeasurementType = MeasurementType.Temperature,
            toolbarMode: ToolbarMode = ToolbarMode.Weekly,
            clickable: Boolean = false
        ): NavDirections = ToSelfDirections(measurementType, toolbarMode, clickable)
    }
    
    /**
     * Holds the arguments for the openMeasurementLog action; every field is written to the Bundle
     * under its own name.
     */
    private class OpenMeasurementLogDirections(
        private val toolbarCaption: String,
        private val measurementType: MeasurementType,
        private val toolbarMode: ToolbarMode,
        private val withNavigation: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.openMeasurementLog
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The checks run against the declared class, not the instance. If MeasurementType
                // is neither Parcelable nor Serializable, no entry is written, and the reader
                // falls back to its default of Temperature.
                if (Parcelable::class.java.isAssignableFrom(MeasurementType::class.java)) {
                    result.putParcelable("measurementType", measurementType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MeasurementType::class.java)) {
                    result.putSerializable("measurementType", measurementType as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(ToolbarMode::class.java)) {
                    result.putParcelable("toolbarMode", toolbarMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ToolbarMode::class.java)) {
                    result.putSerializable("toolbarMode", toolbarMode as Serializable)
                }
                // The caption is always written, because MeasurementLogFragmentArgs.fromBundle
                // throws when this key is missing.
                result.putString("toolbarCaption", this.toolbarCaption)
                result.putBoolean("withNavigation", this.withNavigation)
                return result
            }
        
        /**
         * Standard 31-multiplier combination. For example, with caption hash h, type hash t, mode
         * hash m and withNavigation true, the result is ((31h + t) * 31 + m) * 31 + 1, with Int
         * overflow wrapping.
         */
        override fun hashCode(): Int {
            var result = toolbarCaption.hashCode()
            result = 31 * result + measurementType.hashCode()
            result = 31 * result + toolbarMode.hashCode()
            result = 31 * result + if (withNavigation) 1 else 0
            return result
        }
        
        /**
         * Fields are compared in the same order they are hashed, so equal objects always produce
         * equal hash codes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenMeasurementLogDirections) {
                return false
            }
            if (toolbarCaption != other.toolbarCaption) {
                return false
            }
            if (measurementType != other.measurementType) {
                return false
            }
            if (toolbarMode != other.toolbarMode) {
                return false
            }
            if (withNavigation != other.withNavigation) {
                return false
            }
            return true
        }
        
        override fun toString(): String {
            return "OpenMeasurementLog(" +
                "toolbarCaption=$toolbarCaption, " +
                "measurementType=$measurementType, " +
                "toolbarMode=$toolbarMode, " +
                "withNavigation=$withNavigation" +
                ")"
        }
    }
    
    /**
     * Holds the arguments for the openDiaryTemperature action: the selected date and two boolean
     * flags.
     */
    private class OpenDiaryTemperatureDirections(
        private val selectedDate: LocalDate,
        private val withNavigation: Boolean,
        private val clickable: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.openDiaryTemperature
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Joda's LocalDate is Serializable and not Parcelable, so the putSerializable
                // branch below is the one that runs.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("selectedDate", selectedDate as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("selectedDate", selectedDate as Serializable)
                } else {
                    // Unlike the enum-style fields in the other classes, an unsupported date type
                    // fails loudly here instead of being skipped.
                    throw UnsupportedOperationException(LocalDate::class.java.name + " must implement" +
                        " Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("withNavigation", this.withNavigation)
                result.putBoolean("clickable", this.clickable)
                return result
            }
        
        /**
         * For example, with date hash d, withNavigation true and clickable false: (31d + 1) * 31 +
         * 0.
         */
        override fun hashCode(): Int {
            var result = selectedDate.hashCode()
            result = 31 * result + if (withNavigation) 1 else 0
            result = 31 * result + if (clickable) 1 else 0
            return result
        }
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenDiaryTemperatureDirections) {
                return false
            }
            if (selectedDate != other.selectedDate) {
                return false
            }
            if (withNavigation != other.withNavigation) {
                return false
            }
            if (clickable != other.clickable) {
                return false
            }
            return true
        }
        
        override fun toString(): String {
            return "OpenDiaryTemperature(" +
                "selectedDate=$selectedDate, " +
                "withNavigation=$withNavigation, " +
                "clickable=$clickable" +
                ")"
        }
    }
    
    /**
     * Same layout, keys and date handling as OpenDiaryTemperatureDirections; only the action id
     * and the toString label differ. Keeping the two classes separate means a temperature
     * direction never equals a weight direction with the same fields.
     */
    private class OpenDiaryWeightDirections(
        private val selectedDate: LocalDate,
        private val withNavigation: Boolean,
        private val clickable: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.openDiaryWeight
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putParcelable("selectedDate", selectedDate as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("selectedDate", selectedDate as Serializable)
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name + " must implement" +
                        " Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("withNavigation", this.withNavigation)
                result.putBoolean("clickable", this.clickable)
                return result
            }
        
        override fun hashCode(): Int {
            var result = selectedDate.hashCode()
            result = 31 * result + if (withNavigation) 1 else 0
            result = 31 * result + if (clickable) 1 else 0
            return result
        }
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenDiaryWeightDirections) {
                return false
            }
            if (selectedDate != other.selectedDate) {
                return false
            }
            if (withNavigation != other.withNavigation) {
                return false
            }
            if (clickable != other.clickable) {
                return false
            }
            return true
        }
        
        override fun toString(): String {
            return "OpenDiaryWeight(" +
                "selectedDate=$selectedDate, " +
                "withNavigation=$withNavigation, " +
                "clickable=$clickable" +
                ")"
        }
    }
    
    /**
     * The constructor defaults repeat those in the companion's toSelf, which always passes all
     * three values.
     */
    private class ToSelfDirections(
        private val measurementType: MeasurementType = MeasurementType.Temperature,
        private val toolbarMode: ToolbarMode = ToolbarMode.Weekly,
        private val clickable: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_self
        /**
         * Writes only the type, mode and clickable flag; the Bundle gets no caption or
         * withNavigation entry.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MeasurementType::class.java)) {
                    result.putParcelable("measurementType", measurementType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MeasurementType::class.java)) {
                    result.putSerializable("measurementType", measurementType as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(ToolbarMode::class.java)) {
                    result.putParcelable("toolbarMode", toolbarMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ToolbarMode::class.java)) {
                    result.putSerializable("toolbarMode", toolbarMode as Serializable)
                }
                result.putBoolean("clickable", this.clickable)
                return result
            }
        
        /**
         * For example, with type hash t, mode hash m and clickable true: (31t + m) * 31 + 1.
         */
        override fun hashCode(): Int {
            var result = measurementType.hashCode()
            result = 31 * result + toolbarMode.hashCode()
            result = 31 * result + if (clickable) 1 else 0
            return result
        }
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToSelfDirections) {
                return false
            }
            if (measurementType != other.measurementType) {
                return false
            }
            if (toolbarMode != other.toolbarMode) {
                return false
            }
            if (clickable != other.clickable) {
                return false
            }
            return true
        }
        
        override fun toString(): String {
            // The label is "Self" rather than the class name, matching the style of the other
            // toString methods, which drop the "Directions" suffix.
            return "Self(" +
                "measurementType=$measurementType, " +
                "toolbarMode=$toolbarMode, " +
                "clickable=$clickable" +
                ")"
        }
    }
}
