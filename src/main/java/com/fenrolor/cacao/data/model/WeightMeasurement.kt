/*
 * Holds a weight value, its unit and a kilogram value; each field is mutable and starts null.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class WeightMeasurement(
    var unit: String? = null,
    var value: Double? = null,
    var valueInKg: Double? = null
) : Serializable
