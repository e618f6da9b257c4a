/*
 * Streams the device sync settings stored for a group. Each snapshot from RxFirebase.observeValue
 * is wrapped as Data by DataFactory and then cast to DeviceSyncSettings, coming out as null when
 * there is nothing to unwrap.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.fenrolor.leaf.model.DeviceSyncSettings
import com.google.firebase.database.DataSnapshot
import rx.Observable
import app.firebase.storage.DataFactory

class DeviceSyncSettingsRepository(private val uidObservable: Observable<String>) {

    fun observeDeviceSyncSettings(groupId: String): Observable<DeviceSyncSettings?> {
        return RxFirebase.observeValue(DbReferences.DeviceSettings.deviceSettings(groupId))
                .map(Companion::toDeviceSyncData)
                .map(Companion::valueOfDeviceSyncSettings)
    }

    companion object {

        private fun toDeviceSyncData(it: DataSnapshot): Data<*> {
            return DataFactory.fromSnapshot(it, DeviceSyncSettings::class.java)
        }

        /**
         * A null Data returns null. Otherwise the wrapped value is cast, so a null value also
         * comes out as null.
         */
        private fun valueOfDeviceSyncSettings(it: Data<*>?): DeviceSyncSettings? {
            if (it != null) {
                return it.value() as DeviceSyncSettings?
            }
            return null
        }
    }
}
