/*
 * Reads and writes a single breastfeeding flag, stored as a plain boolean under the user's
 * reproductive health node. The read follows the uid stream with switchMap and reduces each
 * snapshot to a Boolean.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.util.FieldsEventValue
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import org.midefen.option.Option
import org.midefen.option.toOption
import rx.Observable

class BreastfeedingRepository(private val uidObservable: Observable<String>) {

    fun getBreastfeeding(): Observable<Boolean> = uidObservable
            .switchMap { fetchBreastfeeding(it) }

    /**
     * The node is overwritten with the new value, so no history of earlier values is kept.
     */
    fun saveBreastfeeding(isBreastfeeding: Boolean, uid: String) = FieldsEventValue.withUid {
        DbReferences.ReproductiveHealth.breastfeeding(uid)
                .setValue(isBreastfeeding)
    }

    companion object {

        private fun fetchBreastfeeding(uid: String): Observable<Boolean> = RxFirebase
                .observeValue(DbReferences.ReproductiveHealth.breastfeeding(uid))
                .map { snapshotToOptionalBoolean(it) }
                .map { optionalToBoolean(it) }

        private fun snapshotToOptionalBoolean(snapshot: DataSnapshot): Option<Boolean> = snapshot
                .value
                .toOption()
                .map { it as Boolean }

        /**
         * An empty option becomes false, so callers always receive a Boolean and never need to
         * handle a separate absent state.
         */
        private fun optionalToBoolean(option: Option<Boolean>): Boolean = when {
            option.nonEmpty() -> option.get()
            else -> false
        }

    }

}
