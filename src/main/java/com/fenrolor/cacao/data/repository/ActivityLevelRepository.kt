/*
 * Exposes the signed-in user's most recent activity level as a live stream and appends new
 * entries. Reads follow the current uid through switchMap and query only the newest entry by its
 * "time" child. DataFactory then maps that entry into an Option. Writes push a new child, so older
 * entries stay stored as history.
 */
package com.fenrolor.cacao.data.repository

import app.firebase.storage.DataFactory
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.ActivityLevel
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.FieldsEventValue
import com.fenrolor.cacao.util.asJsonMap
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import org.midefen.option.Option
import org.midefen.option.toOption
import rx.Observable

class ActivityLevelRepository(private val uidObservable: Observable<String>) {

    fun getActivityLevel(): Observable<Option<ActivityLevel>> = uidObservable
        .switchMap { fetchActivityLevel(it) }

    fun saveActivityLevel(activityLevel: ActivityLevel) = FieldsEventValue.withUid {
        DbReferences.Users.activityLevel(it)
                .push()
                .setValue(activityLevel.asJsonMap())
    }

    companion object {
        /**
         * orderByChild("time") followed by limitToLast(1) keeps at most one child, the one with
         * the largest time value. The list read below therefore has zero or one entries, and an
         * empty list becomes Option.None.
         */
        private fun fetchActivityLevel(uid: String): Observable<Option<ActivityLevel>> {
            val query = DbReferences.Users.activityLevel(uid).orderByChild("time").limitToLast(1)

            return RxFirebase.observeValue(query)
                    .map { snapshotToActivityLevels(it) }
                    .map { firstActivityLevelOption(it) }
        }

        private fun snapshotToActivityLevels(snapshot: DataSnapshot) = DataFactory
                .readAll(snapshot, ActivityLevel::class.java)

        @Suppress("UNCHECKED_CAST")
        private fun firstActivityLevelOption(list: List<Data<*>>): Option<ActivityLevel> = when {
            list.isEmpty() -> Option.None
            else -> list.map { it.value().toOption() as Option<ActivityLevel> }.first()
        }

    }

}
