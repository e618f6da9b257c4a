/*
 * Three integer device-mode settings, each zero when absent; unknown JSON fields are ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DeviceModeSettings(
    val interval: Int = 0,
    val active: Int = 0,
    val heartrate: Int = 0
)
