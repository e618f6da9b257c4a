/*
 * Streams the user's profile, settings and volume unit from the realtime database. Each stream is
 * re-resolved through switchMap whenever uidObservable emits a new uid. Profile and settings
 * snapshots are wrapped by DataFactory and cast to their model type. The unit is wrapped in an
 * Option, and volumeUnitName turns that Option into a plain string. The setters convert a model to
 * a map with JsonMapper and write it under the current uid.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.UserProfile
import com.fenrolor.cacao.data.model.UserSettings
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.JsonMapper
import com.fenrolor.cacao.util.UidUtils
import com.fenrolor.cacao.util.firebase.RxFirebase
import org.midefen.option.Option
import org.midefen.option.toOption
import rx.Observable
import app.firebase.storage.DataFactory

class UserInfoRepository(private val uidObservable: Observable<String>) {

    companion object {
        private fun userProfileForUid(uid: String): Observable<UserProfile?> =
                RxFirebase.observeValue(DbReferences.Users.profile(uid))
                        .map<Data<*>> { snapshot -> DataFactory.fromSnapshot(snapshot, UserProfile::class.java) }
                        .map<UserProfile?> { it.value() as UserProfile? }

        private fun userSettingsForUid(uid: String): Observable<UserSettings?> =
                RxFirebase.observeValue(DbReferences.Users.settings(uid))
                        .map<Data<*>> { snapshot -> DataFactory.fromSnapshot(snapshot, UserSettings::class.java) }
                        .map<UserSettings?> { it.value() as UserSettings? }

        /**
         * Only the snapshot's raw value is used here. It is wrapped with toOption and then cast to
         * String inside the Option.
         */
        private fun volumeUnitForUid(uid: String): Observable<Option<String>> =
                RxFirebase.observeValue(DbReferences.Users.volumeUnit(uid))
                        .map<Option<String>> { it.value.toOption().map { value -> value as String } }
    }

    val userProfile: Observable<UserProfile?>
        get() = uidObservable.switchMap { userProfileForUid(it) }

    val userSettings: Observable<UserSettings?>
        get() = uidObservable.switchMap { userSettingsForUid(it) }

    val volumeUnit: Observable<Option<String>>
        get() = uidObservable.switchMap { volumeUnitForUid(it) }

    // Falls back to ounces when no unit is stored.
    val volumeUnitName: Observable<String>
        get() = volumeUnit.map<String> { volumeUnit ->
            if (volumeUnit.isDefined()) volumeUnit.get() else "oz"
        }

    /**
     * setValue replaces the whole profile node with the converted map. Any field missing from that
     * map is removed from the stored profile.
     */
    fun setUserProfile(userProfile: UserProfile) {
        UidUtils.withUid { DbReferences.Users.profile(it).setValue(JsonMapper.convertToMap(userProfile)) }
    }

    /**
     * Replaces the whole settings node in the same way setUserProfile replaces the profile node.
     */
    fun setUserSettings(userSettings: UserSettings) {
        UidUtils.withUid { DbReferences.Users.settings(it).setValue(JsonMapper.convertToMap(userSettings)) }
    }

}
