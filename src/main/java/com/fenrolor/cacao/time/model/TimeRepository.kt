/*
 * Reads and writes a user's device alarms in Firebase Realtime Database under paths built from
 * user id, device id and alarm id. Reads follow uidObservable, so each emitted uid starts a fresh
 * database listener, while writes run inside withUid.
 */
package com.fenrolor.cacao.time.model

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.convertToMap
import com.fenrolor.cacao.util.withUid
import com.fenrolor.cacao.util.firebase.RxFirebase
import app.firebase.storage.DataFactory
import com.google.firebase.database.DataSnapshot
import rx.Observable

class TimeRepository(private val uidObservable: Observable<String>) {

    private fun fetchAlarm(deviceId: String, alarmId: String, uid: String): Observable<TimeAlarm?> {
        return RxFirebase.observeValue(DbReferences.Time.alarmRef(uid, deviceId, alarmId))
                .map { it: DataSnapshot -> toData(it) }
                .map { it: Data<TimeAlarm>? -> extractAlarm(it) }
    }

    private fun toData(snap: DataSnapshot) = DataFactory.fromSnapshot(snap, TimeAlarm::class.java)

    /**
     * Yields null when toData produced no Data, so a missing alarm reaches subscribers as null.
     */
    private fun extractAlarm(it: Data<TimeAlarm>?) = it?.value()

    fun observeAlarm(deviceId: String, alarmId: String): Observable<TimeAlarm?> {
        // switchMap drops the previous uid's listener once a new uid arrives.
        return uidObservable.switchMap { uid -> fetchAlarm(deviceId, alarmId, uid) }
    }

    fun saveAlarm(deviceId: String, timeAlarmIdentity: TimeAlarmIdentity) {
        withUid { uid -> DbReferences.Time.alarmRef(uid, deviceId, timeAlarmIdentity.ref.id()).setValue(convertToMap(timeAlarmIdentity.value)) }
    }
}
