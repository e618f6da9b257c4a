/*
 * A series of measurements together with the unit system they use.
 */
package com.fenrolor.pdcore.viewmodel

data class MeasurementLog(
    val isSiUnits: Boolean,
    val measurements: List<Measurement>
)
