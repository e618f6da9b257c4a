/*
 * Decides how the installed firmware build compares with the packages on offer.
 * latestSupportedFirmware sorts packages by build, newest first. It keeps those with a
 * configuration for the requested stability or for stable, and returns the first whose major
 * version is supported. getFirmwareUpdateResult calls it, then looks up the installed build among
 * the same packages to pick up to date, optional, forced or app-needs-update. Any exception,
 * including NoSupportedFirmwareException, becomes AppNeedsUpdate.
 */
@file:JvmName("FirmwareKt")

package com.fenrolor.cacao.data.model

import java.util.NoSuchElementException

fun getFirmwareUpdateResult(
        currentBuild: Int?,
        stability: Stability,
        supportedApiVersions: Collection<Int>,
        packages: Collection<FirmwarePackage>
): FirmwareUpdateResult {
    try {
        val latestPackage = latestSupportedFirmware(supportedApiVersions, stability, packages)
        // An unknown installed build forces installing the latest supported package.
        if (currentBuild == null) return FirmwareUpdateResult.ForcedUpdate(latestPackage)
        try {
            val currentPackage = packages.first { it.version!!.build == currentBuild }
            // Installed build newer than the latest supported one: with the same major version,
            // that older latest package is only optional; with a different major version, the app
            // must update.
            if (currentBuild > latestPackage.version!!.build) {
                if (currentPackage.version!!.major == latestPackage.version!!.major)
                    return FirmwareUpdateResult.OptionalUpdate(latestPackage)
                else
                    return FirmwareUpdateResult.AppNeedsUpdate()
            }
            if (supportedApiVersions.contains(currentPackage.version!!.major) == false)
                return FirmwareUpdateResult.ForcedUpdate(latestPackage)

            if (currentPackage.version!!.build == latestPackage.version!!.build)
                return FirmwareUpdateResult.UpToDate()
            else
                return FirmwareUpdateResult.OptionalUpdate(latestPackage)
        } catch (notSupported: NoSuchElementException) {
            // Installed build missing from the list: newer than latest means the app is outdated;
            // otherwise the update is forced.
            if (currentBuild > latestPackage.version!!.build)
                return FirmwareUpdateResult.AppNeedsUpdate()
            else
                return FirmwareUpdateResult.ForcedUpdate(latestPackage)
        }

    } catch (throwable: Throwable) {
        return FirmwareUpdateResult.AppNeedsUpdate()
    }
}

fun latestSupportedFirmware(
        supportedApiVersions: Collection<Int>,
        stability: Stability,
        packages: Collection<FirmwarePackage>
): FirmwarePackage {

    try {
        return packages
                .sortedWith(Comparator { p1, p2 -> compareValues(p2.version!!.build, p1.version!!.build) })
                .filter { it.stability!![stability] != null || it.stability!![Stability.stable] != null }
                .first { supportedApiVersions.contains(it.version!!.major) }
    } catch (notFound: NoSuchElementException) {
        throw NoSupportedFirmwareException()
    }
}
