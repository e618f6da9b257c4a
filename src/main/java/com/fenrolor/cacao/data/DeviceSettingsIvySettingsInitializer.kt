/*
 * Appends DbReferences.PLACEHOLDER_DEVICE_ID to v0/deviceSettings/ivy/, a prefix with no leading
 * slash.
 */
package com.fenrolor.cacao.data

private object DeviceSettingsIvySettingsInitializer : () -> String {
    override fun invoke(): String =
        "v0/deviceSettings/ivy/" + DbReferences.PLACEHOLDER_DEVICE_ID
}
