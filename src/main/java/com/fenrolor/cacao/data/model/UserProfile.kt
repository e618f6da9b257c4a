/*
 * Holds a user's mutable, serializable profile as Jackson maps it from JSON, skipping unknown
 * keys.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.joda.time.LocalDate

@JsonIgnoreProperties(ignoreUnknown = true)
data class UserProfile(
    var name: String?,
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    var dateOfBirth: LocalDate?,
    var weight: WeightMeasurement = WeightMeasurement(),
    var height: HeightMeasurement = HeightMeasurement()
) : Serializable
