/*
 * Holds the device pairing times, the last paired Bluetooth address and the tutorial version as
 * DateTime values. It is built from a LocalDataIdentity, which keeps those times as
 * epoch-millisecond numbers.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.joda.time.DateTime

@JsonIgnoreProperties(ignoreUnknown = true)
data class LocalData(
    val firstIvyPairedTime: DateTime?,
    val lastIvyPairedTime: DateTime?,
    val lastIvyPairedBluetoothAddress: String?,
    val tutorialVersion: Int?
) : Serializable {
    companion object {
        const val LATEST_TUTORIAL_VERSION = 1

        /**
         * A null identity or null field gives a null time and address. A missing tutorial version
         * becomes 0, which is below LATEST_TUTORIAL_VERSION.
         */
        fun from(localDataIdentity: LocalDataIdentity?): LocalData {
            return LocalData(
                localDataIdentity?.firstIvyPairedTimestamp?.let { DateTime(it) },
                localDataIdentity?.lastIvyPairedTimestamp?.let { DateTime(it) },
                localDataIdentity?.lastIvyPairedBluetoothAddress,
                localDataIdentity?.tutorialVersion ?: 0
            )
        }
    }
}
