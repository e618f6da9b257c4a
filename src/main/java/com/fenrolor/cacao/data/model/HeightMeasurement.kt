/*
 * A height kept as given unit and value, plus a centimetre value. All fields are nullable and
 * mutable.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown=true)
data class HeightMeasurement (
        var unit: String? = null,
        var value: Double? = null,
        var valueInCm: Double? = null
) : Serializable
