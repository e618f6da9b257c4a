/*
 * Splits a version string into major and build numbers, taken from capture groups 1 and 2 of a
 * shared serial pattern.
 */
package com.fenrolor.cacao.data.model

import bluetooth.SpSerialPattern
import java.io.Serializable
import app.util.BinaryUtils

data class Version(val major: Int, val build: Int) : Serializable {
    companion object {
        fun parse(version: String): Version {
            // Any Throwable from extracting or converting group 1 is rethrown as
            // InvalidFirmwareVersionException carrying the input string.
            val major = try {
                BinaryUtils.extractGroup(SpSerialPattern.PATTERN, 1, version).toInt()
            } catch (e: Throwable) {
                throw InvalidFirmwareVersionException("Failed to parse component(s) from $version")
            }
            // The build number comes from group 2 and fails the same way.
            val build = try {
                BinaryUtils.extractGroup(SpSerialPattern.PATTERN, 2, version).toInt()
            } catch (e: Throwable) {
                throw InvalidFirmwareVersionException("Failed to parse component(s) from $version")
            }
            return Version(
                major = major,
                build = build,
            )
        }
    }
}
