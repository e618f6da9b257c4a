/*
 * Closed set of outcomes from getFirmwareUpdateResult; only the optional and forced cases carry
 * the package to install.
 */
package com.fenrolor.cacao.data.model

sealed class FirmwareUpdateResult {
    class UpToDate : FirmwareUpdateResult()
    class OptionalUpdate(val firmwarePackage: FirmwarePackage) : FirmwareUpdateResult()
    class ForcedUpdate(val firmwarePackage: FirmwarePackage) : FirmwareUpdateResult()
    class AppNeedsUpdate : FirmwareUpdateResult()
}
