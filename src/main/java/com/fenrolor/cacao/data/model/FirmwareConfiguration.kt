/*
 * Serializable set of three integer advertising settings, which FirmwarePackage holds per
 * stability.
 */
package com.fenrolor.cacao.data.model

import java.io.Serializable

data class FirmwareConfiguration(
        val advertisingInterval: Int,
        val advertisingTimeout: Int,
        val autoAdvertisingInterval: Int
) : Serializable
