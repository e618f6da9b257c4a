/*
 * Rebuilds the measurement log screen's arguments from a navigation Bundle. It is the read side of
 * the entries written by OpenMeasurementLogDirections. Type and toolbar mode are optional and fall
 * back to Temperature and Caption, and withNavigation falls back to false. The caption is
 * required. A key that is present but holds null throws instead of taking the default.
 */
package com.fenrolor.cacao.diary.measurements

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenrolor.cacao.ui.widget.ToolbarMode
import java.io.Serializable

data class MeasurementLogFragmentArgs(
    val toolbarCaption: String,
    val measurementType: MeasurementType,
    val toolbarMode: ToolbarMode,
    val withNavigation: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MeasurementLogFragmentArgs {
            // Setting the class loader before any read lets the Bundle resolve app classes stored
            // as Parcelable or Serializable values.
            bundle.classLoader = MeasurementLogFragmentArgs::class.java.classLoader
            val measurementType: MeasurementType
            // An absent key uses the default, while a present key with a null value throws; the
            // two cases are handled differently.
            if (bundle.containsKey("measurementType")) {
                if (Parcelable::class.java.isAssignableFrom(MeasurementType::class.java) ||
                    Serializable::class.java.isAssignableFrom(MeasurementType::class.java)) {
                    // The cast also throws a ClassCastException if the key holds a value of
                    // another type.
                    measurementType = bundle.get("measurementType") as MeasurementType?
                        ?: throw IllegalArgumentException("Argument \"measurementType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(MeasurementType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                measurementType = MeasurementType.Temperature
            }
            val toolbarMode: ToolbarMode
            if (bundle.containsKey("toolbarMode")) {
                if (Parcelable::class.java.isAssignableFrom(ToolbarMode::class.java) ||
                    Serializable::class.java.isAssignableFrom(ToolbarMode::class.java)) {
                    toolbarMode = bundle.get("toolbarMode") as ToolbarMode?
                        ?: throw IllegalArgumentException("Argument \"toolbarMode\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ToolbarMode::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                toolbarMode = ToolbarMode.Caption
            }
            // This check comes after the two optional fields are read, so a Bundle that lacks the
            // caption still fails only here.
            if (!bundle.containsKey("toolbarCaption")) {
                throw IllegalArgumentException("Required argument \"toolbarCaption\" is missing and does not have an android:defaultValue")
            } else {
                val toolbarCaption = bundle.getString("toolbarCaption")
                    ?: throw IllegalArgumentException("Argument \"toolbarCaption\" is marked as non-null but was passed a null value.")
                val withNavigation: Boolean
                // getBoolean alone would also return false for a missing key; the explicit check
                // spells out the default.
                if (bundle.containsKey("withNavigation")) {
                    withNavigation = bundle.getBoolean("withNavigation")
                } else {
                    withNavigation = false
                }
                return MeasurementLogFragmentArgs(toolbarCaption, measurementType, toolbarMode,
                    withNavigation)
            }
        }
    }
}
