/*
 * Joins devicesPath, PLACEHOLDER_TYPE and PLACEHOLDER_MAJOR_FIRMWARE_VERSION with slashes and then
 * adds /firmwarePackages, so the values p, t and m give p/t/m/firmwarePackages.
 */
package com.fenrolor.cacao.data

private object FirmwareFwPackagesInitializer : () -> String {
    override fun invoke(): String =
        DbReferences.devicesPath + "/" + DbReferences.PLACEHOLDER_TYPE + "/" +
            DbReferences.PLACEHOLDER_MAJOR_FIRMWARE_VERSION + "/firmwarePackages"
}
