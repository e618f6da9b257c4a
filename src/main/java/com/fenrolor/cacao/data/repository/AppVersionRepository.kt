/*
 * Reads the app version record from the database as a stream. Each snapshot from
 * RxFirebase.observeSingleValue is wrapped as Data by DataFactory, then unwrapped to an AppVersion
 * or null.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.AppVersion
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import rx.Observable
import app.firebase.storage.DataFactory

class AppVersionRepository {

    companion object {

        private fun toAppVersionData(it: DataSnapshot): Data<*> = DataFactory.fromSnapshot(it, AppVersion::class.java)

        private fun valueOfAppVersion(it: Data<*>): AppVersion? = it.value() as AppVersion?
    }

    /**
     * The getter builds a new Observable chain each time it is accessed.
     */
    val appVersion: Observable<AppVersion?>
        get() = RxFirebase.observeSingleValue(DbReferences.AppVersions.appVersion())
            .map(Companion::toAppVersionData)
            .map(Companion::valueOfAppVersion)
}
