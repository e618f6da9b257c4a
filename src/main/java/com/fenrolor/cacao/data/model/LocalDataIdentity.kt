/*
 * Stores pairing and tutorial state as plain numbers. Every field defaults to null, so it can be
 * built from any subset of values.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class LocalDataIdentity(
    val firstIvyPairedTimestamp: Long? = null,
    val lastIvyPairedTimestamp: Long? = null,
    val lastIvyPairedBluetoothAddress: String? = null,
    val tutorialVersion: Int? = null
)
