/*
 * Holds a user's locale, unit choices and two nested settings objects, all defaulting to null so
 * that partial JSON still deserializes.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.UserConfig
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class UserSettings(
    var locale: String? = null,
    var distanceUnit: UserConfig.DistanceMeasure? = null,
    var volumeUnit: UserConfig.VolumeMeasure? = null,
    val airi: AiriSettings? = null,
    val leaf: LeafSettings? = null
) : Serializable
