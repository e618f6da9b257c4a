/*
 * Holds the navigation arguments for a measurement log screen, namely the measurement type,
 * toolbar mode and clickable flag, and rebuilds them from a Bundle. A missing key falls back to
 * the same default as the constructor. A key present with a null value for either enum argument
 * throws IllegalArgumentException. A type that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException.
 */
package com.fenrolor.cacao.diary.measurements

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenrolor.cacao.ui.widget.ToolbarMode
import java.io.Serializable

data class MeasurementLogFragmentArgs2(
    val measurementType: MeasurementType = MeasurementType.Temperature,
    val toolbarMode: ToolbarMode = ToolbarMode.Weekly,
    val clickable: Boolean = false,
) : NavArgs {
    override fun toString(): String {
        return "MeasurementHomeFragmentArgs(measurementType=$measurementType, toolbarMode=$toolbarMode, clickable=$clickable)"
    }

    companion object {

        /**
         * @return a new instance of `MeasurementLogFragmentArgs2`
         * @throws IllegalArgumentException When required field is null
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): MeasurementLogFragmentArgs2 {
            // Setting the class loader lets the bundle unparcel app classes such as the stored
            // enum values before get is called.
            bundle.classLoader = MeasurementLogFragmentArgs2::class.java.classLoader
            val __measurementType: MeasurementType
            if (bundle.containsKey("measurementType")) {
                // MeasurementType is an enum and therefore Serializable, so this check passes and
                // the else branch is not reached for it.
                if (Parcelable::class.java.isAssignableFrom(MeasurementType::class.java) ||
                    Serializable::class.java.isAssignableFrom(MeasurementType::class.java)
                ) {
                    // A key that is present but mapped to null fails here instead of falling back
                    // to Temperature.
                    __measurementType =
                        bundle.get("measurementType") as MeasurementType?
                            ?: throw IllegalArgumentException(
                                "Argument " + "\"measurementType\" is marked as non-null but was passed a null value.",
                            )
                } else {
                    throw UnsupportedOperationException(
                        MeasurementType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            } else {
                __measurementType = MeasurementType.Temperature
            }
            val __toolbarMode: ToolbarMode
            if (bundle.containsKey("toolbarMode")) {
                if (Parcelable::class.java.isAssignableFrom(ToolbarMode::class.java) ||
                    Serializable::class.java.isAssignableFrom(ToolbarMode::class.java)
                ) {
                    // As with the measurement type, a present null throws while a missing key
                    // falls back to Weekly.
                    __toolbarMode = bundle.get("toolbarMode") as ToolbarMode? ?: throw IllegalArgumentException(
                        "Argument " + "\"toolbarMode\" is marked as non-null but was passed a null value.",
                    )
                } else {
                    throw UnsupportedOperationException(
                        ToolbarMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            } else {
                __toolbarMode = ToolbarMode.Weekly
            }
            val __clickable: Boolean
            if (bundle.containsKey("clickable")) {
                // getBoolean is read only when the key exists, so an absent key gives false,
                // matching the constructor default.
                __clickable = bundle.getBoolean("clickable")
            } else {
                __clickable = false
            }
            // For example, a bundle holding only clickable=true yields Temperature, Weekly and
            // true.
            return MeasurementLogFragmentArgs2(__measurementType, __toolbarMode, __clickable)
        }
    }
}
