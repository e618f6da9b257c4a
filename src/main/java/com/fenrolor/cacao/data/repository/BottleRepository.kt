/*
 * Stores and streams a user's bottles under the hydration bottles node, keyed by Firebase push
 * ids. Every read goes through the uid stream with switchMap, so a new uid drops the old listener
 * and starts one on the new user's node. DataFactory turns each snapshot into Data<Bottle>, which
 * is then wrapped as BottleIdentity. Writes run inside FieldsEventValue.withUid, which hands the
 * lambda a uid as it.
 */
package com.fenrolor.cacao.data.repository

import app.firebase.storage.DataFactory
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.Bottle
import com.fenrolor.cacao.data.model.BottleIdentity
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.FieldsEventValue
import com.fenrolor.cacao.util.asJsonMap
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import rx.Observable

class BottleRepository(private val uidObservable: Observable<String>) {

    /**
     * push() creates a new child with a generated key, so each insert adds a bottle instead of
     * replacing one.
     */
    fun insertBottle(bottle: Bottle) = FieldsEventValue.withUid {
        DbReferences.Hydration.bottles(it)
                .push()
                .setValue(bottle.asJsonMap())
    }

    fun observeBottles(): Observable<List<BottleIdentity>> = uidObservable
            .switchMap { fetchBottles(it) }

    fun getBottle(key: String): Observable<BottleIdentity> = uidObservable
            .switchMap { fetchBottleByKey(key, it) }

    fun removeBottle(key: String) = FieldsEventValue.withUid { DbReferences.Hydration.bottles(it).child(key).removeValue() }

    /**
     * setValue on the existing key replaces the whole stored bottle, so fields left out of the new
     * map are dropped.
     */
    fun updateBottle(key: String, bottle: Bottle) = FieldsEventValue.withUid {
        DbReferences.Hydration.bottles(it)
                .child(key)
                .setValue(bottle.asJsonMap())
    }

    companion object {

        /**
         * Emits the full list again whenever anything under the user's bottles node changes, not
         * only the changed bottle.
         */
        private fun fetchBottles(uid: String): Observable<List<BottleIdentity>> = RxFirebase
                .observeValue(DbReferences.Hydration.bottles(uid))
                .map { snapshotToBottles(it) }
                .map { toBottleIdentities(it) }

        private fun snapshotToBottles(snapshot: DataSnapshot): List<Data<Bottle>> {
            return DataFactory.readAll(
                    snapshot,
                    Bottle::class.java
            )
        }

        private fun toBottleIdentities(list: List<Data<Bottle>>): List<BottleIdentity> = list.map { BottleIdentity.from(it) }

        private fun fetchBottleByKey(key: String, uid: String): Observable<BottleIdentity> = RxFirebase
                .observeValue(DbReferences.Hydration.bottles(uid).child(key))
                .map { snapshotToBottle(it) }
                .map { toBottleIdentity(it) }

        private fun snapshotToBottle(snapshot: DataSnapshot): Data<Bottle> {
            return DataFactory.fromSnapshot(
                    snapshot,
                    Bottle::class.java
            )
        }

        private fun toBottleIdentity(data: Data<Bottle>): BottleIdentity = BottleIdentity.from(data)

    }

}
