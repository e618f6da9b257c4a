/*
 * Reads and writes a user's springs and their battery statuses in the Firebase Realtime Database,
 * using references from DbReferences keyed by uid. Writes run inside UidUtils.withUid, which hands
 * the block a uid. Reads switchMap on uidObservable, so each new uid replaces the previous
 * database listener. save writes only the fields it is given, while updateSpring overwrites the
 * whole spring node.
 */
package com.fenrolor.cacao.spring.model

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.device.BatteryStatus
import com.fenrolor.cacao.util.JsonMapper
import com.fenrolor.cacao.util.UidUtils
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.fasterxml.jackson.core.JsonProcessingException
import com.google.firebase.database.DatabaseReference
import org.joda.time.DateTime
import rx.Observable
import app.firebase.storage.DataFactory

class SpringRepository(private val uidObservable: Observable<String>) {

    /**
     * Each null argument is skipped, so a call like save(id, title = "A") writes only title and
     * leaves the other stored fields as they were.
     */
    fun save(
        springId: String,
        title: String? = null,
        calibration: Spring.Calibration? = null,
        firmwarePackageBuild: Int? = null,
        lastSyncDate: DateTime? = null
    ) {
        UidUtils.withUid { uid ->
            val springRef = DbReferences.Spring.spring(uid = uid, key = springId)
            setChildValueIfPresent(springRef, "title", title)
            setChildValueIfPresent(springRef, "calibration", JsonMapper.convertToMap(calibration))
            setChildValueIfPresent(springRef, "firmwarePackageBuild", firmwarePackageBuild)
            // Stored as epoch milliseconds, not as a DateTime object.
            setChildValueIfPresent(springRef, "lastSyncDate", lastSyncDate?.millis)
        }
    }

    fun setChildValueIfPresent(path: DatabaseReference, child: String, value: Any?) {
        value?.let { path.child(child).setValue(value) }
    }

    @Throws(JsonProcessingException::class)
    fun saveBatteryStatuses(springId: String, batteryStatuses: List<BatteryStatus>) {
        UidUtils.withUid {
            // Battery statuses are stored keyed by their timestamp
            val map = HashMap<Any, BatteryStatus>().apply {
                batteryStatuses.forEach {
                    put(it.timestamp, it)
                }
            }
            // updateChildren merges these keys into the node, so statuses already stored under
            // other timestamps are kept.
            DbReferences.Spring.batteryStatuses(uid = it, springId = springId).updateChildren(JsonMapper.convertToMap(map))
        }
    }

    fun springs(): Observable<List<Spring>> = uidObservable.switchMap {
        RxFirebase.observeValue(DbReferences.Spring.springs(uid = it))
            .map { DataFactory.readAll(it, Spring.Value::class.java) }
            .map {
                it.filter {
                    // Entries with no value or no Bluetooth address are dropped before Spring.from
                    // builds each Spring.
                    it.value() != null && it.value()!!.bluetoothAddress() != null
                }
            }
            .map { it.map { Spring.from(it) } }
    }

    fun spring(springId: String): Observable<Spring> = uidObservable.switchMap {
        RxFirebase.observeValue(DbReferences.Spring.spring(uid = it, key = springId))
            .map { DataFactory.fromSnapshot(it, Spring.Value::class.java) }
            .map { Spring.from(it) }
    }

    fun batteryStatus(springId: String, limit: Int): Observable<List<BatteryStatus>> = uidObservable.switchMap { uid ->
        RxFirebase.observeValue(
            DbReferences.Spring.batteryStatuses(uid = uid, springId = springId)
                .orderByKey()
                .limitToLast(limit)
        )
            .map { DataFactory.readAll(it, BatteryStatus::class.java) }
            .map { it.map { it.value()!! } }
    }

    fun updateSpring(spring: Spring) {
        UidUtils.withUid {
            DbReferences.Spring.spring(uid = it, key = spring.ref().id())
                .setValue(JsonMapper.convertToMap(spring.value()))
        }
    }
}
