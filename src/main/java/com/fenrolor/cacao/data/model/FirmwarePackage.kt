/*
 * One firmware release: its version, download descriptor and advertising configuration per
 * stability level.
 */
package com.fenrolor.cacao.data.model

import java.io.Serializable

data class FirmwarePackage(
        val version: Version,
        val firmware: Firmware,
        val stability: Map<Stability, FirmwareConfiguration>
) : Serializable
