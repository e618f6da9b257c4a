/*
 * Lists the firmware packages stored for a device type and hardware revision. Every snapshot the
 * database stream emits is rebuilt into a whole new list with DataFactory.readAllValues.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.FirmwarePackage
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import rx.Observable
import app.firebase.storage.DataFactory

class FirmwareRepository {

    companion object {

        /**
         * Only getFirmwarePackages uses this extension, which reads the snapshot's values as
         * FirmwarePackage objects.
         */
        private fun DataSnapshot.toFirmwarePackages() = DataFactory.readAllValues(this, FirmwarePackage::class.java)
    }

    fun getFirmwarePackages(deviceType: DeviceType, hardwareRevision: String): Observable<List<FirmwarePackage>> {
        return RxFirebase.observeValue(DbReferences.Firmware.firmware(deviceType, hardwareRevision))
                .map { it.toFirmwarePackages() }
    }
}
