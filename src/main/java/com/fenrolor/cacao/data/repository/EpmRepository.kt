/*
 * Keeps per-user Epm records separated by device and major API version, and streams the recent
 * ones. Reads follow the uid stream through switchMap and turn each snapshot into EpmIdentity
 * values via DataFactory. save pushes a new child under the same device and version path.
 */
package com.fenrolor.cacao.data.repository

import app.firebase.storage.DataFactory
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.Epm
import com.fenrolor.cacao.data.model.EpmIdentity
import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.FieldsEventValue
import com.fenrolor.cacao.util.asJsonMap
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import rx.Observable

class EpmRepository(private val uidObservable: Observable<String>) {

    fun availableEpms(device: DeviceIdentity, majorApiVersion: Int): Observable<List<EpmIdentity>> = uidObservable
            .switchMap { fetchEpms(device, majorApiVersion, it) }

    fun save(epm: Epm, device: DeviceIdentity, majorApiVersion: Int) = FieldsEventValue.withUid {
        DbReferences.Epm.epms(it, device.objectId, majorApiVersion)
                .push()
                .setValue(epm.asJsonMap())
    }

    companion object {

        /**
         * limitToLast(20) with no orderBy keeps the last 20 children in key order. Push keys from
         * save sort by creation time, so these are the 20 newest, and with 21 stored the oldest
         * drops out of the list.
         */
        private fun fetchEpms(device: DeviceIdentity, majorApiVersion: Int, uid: String): Observable<List<EpmIdentity>> = RxFirebase
                .observeValue(DbReferences.Epm
                        .epms(uid, device.objectId, majorApiVersion)
                        .limitToLast(20))
                .map { snapshotToEpms(it) }
                .map { toEpmIdentities(it) }

        private fun snapshotToEpms(snapshot: DataSnapshot): List<Data<Epm>> = DataFactory
                .readAll(snapshot, Epm::class.java)

        private fun toEpmIdentities(list: List<Data<Epm>>): List<EpmIdentity> = list.map {
            EpmIdentity.from(it)
        }

    }

}
