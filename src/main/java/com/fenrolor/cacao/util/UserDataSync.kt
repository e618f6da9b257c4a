/*
 * Backfills a missing user profile or user settings from the logged-in user's stored data, once
 * per observeUser call. The companion fetches both repositories from CacaoApplication.component on
 * first use, so that component must be ready. observeUser reads the user with its config, combines
 * it with the current profile and settings, and saves whichever of the two is null.
 */
package com.fenrolor.cacao.util

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.HeightMeasurement
import com.fenrolor.cacao.data.model.UserProfile
import com.fenrolor.cacao.data.model.UserSettings
import com.fenrolor.cacao.data.model.WeightMeasurement
import com.fenrolor.cacao.data.repository.UserInfoRepository
import com.fenrolor.cacao.model.User
import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.model.repository.UserRepository
import com.fenrolor.cacao.user.model.HeightModel
import com.fenrolor.cacao.user.model.WeightModel
import org.joda.time.LocalDate
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Sync class to observe the logged in user and save a missing profile or settings built from it
 */
class UserDataSync {

    companion object UserObserver {

        /**
         * Resolved when the companion is first initialised, not on each call.
         */
        private val userInfoRepository: UserInfoRepository = (CacaoApplication.component.userInfoRepository())

        private val userRepository: UserRepository = (CacaoApplication.component.userRepository())

        @JvmStatic
        fun observeUser() {
            userRepository
                .query(UserRepository.withIdJoinUserConfig(userRepository.loggedInUserId))
                .first()
                .map { if (it.isEmpty()) null else it[0] }
                .flatMap { user ->
                    Observable.combineLatest(
                        userInfoRepository.userProfile,
                        userInfoRepository.userSettings
                    ) { userProfile, userSettings -> Triple(userProfile, userSettings, user) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(
                    { (userProfile, userSettings, user) ->
                        if (user != null) {
                            // Profile and settings are checked separately, so either can be saved
                            // alone.
                            if (userProfile == null) {
                                saveProfileFromUser(user)
                            }
                            if (userSettings == null) {
                                saveSettingsFromUser(user)
                            }
                        }
                    },
                    { Timber.e(it, "Error while observing user on Firebase.") }
                )
        }

        private fun saveProfileFromUser(user: User) {
            val userConfig = user.userConfig
            val weightModel = WeightModel(userConfig.weight, userConfig.weightMeasure)
            // Stores the unit name, the value in that unit and the value in kilograms; height
            // below does the same with centimetres.
            val weight = WeightMeasurement(
                weightModel.weightMeasure.toString(),
                weightModel.getValueInCurrentUnit().toDouble(),
                weightModel.getValueInKg().toDouble()
            )
            val heightModel = HeightModel(userConfig.height, userConfig.heightMeasure)
            val height = HeightMeasurement(
                heightModel.heightMeasure.toString(),
                heightModel.getValueInCurrentUnit().toDouble(),
                heightModel.getValueInCm().toDouble()
            )

            val userProfile = UserProfile(
                user.name,
                LocalDate(userConfig.dateOfBirth),
                weight,
                height,
            )

            userInfoRepository.setUserProfile(userProfile)
        }

        private fun saveSettingsFromUser(user: User) {
            // Uses the device default locale and the user's distance unit, while the volume unit
            // is always oz.
            val userSettings = UserSettings(
                Locale.getDefault().toString(),
                user.userConfig.distanceMeasure,
                UserConfig.VolumeMeasure.oz
            )

            userInfoRepository.setUserSettings(userSettings)
        }
    }
}
