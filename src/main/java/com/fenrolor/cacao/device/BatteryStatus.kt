/*
 * Battery voltage reading at a timestamp; JSON mapping ignores unknown fields.
 */
package com.fenrolor.cacao.device

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class BatteryStatus(
        val timestamp: Long,
        val voltage: Int
) : Serializable
