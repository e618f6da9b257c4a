/*
 * Wraps the activity level repository: it reads stored entries as a stream of plain enum values
 * and writes new entries stamped with the current time.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.activitylevel

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.repository.ActivityLevelRepository
import com.fenrolor.data.model.enums.ActivityLevel
import org.joda.time.DateTime
import rx.Observable

class ActivityLevelModel {

    private val activityLevelRepo: ActivityLevelRepository =
            CacaoApplication.component.activityLevelRepository()


    fun observeLevel(): Observable<ActivityLevel> {
        // Empty repository results are dropped before unwrapping, so get() is only reached for
        // defined values and nothing is emitted until a level is stored.
        return activityLevelRepo
                .getActivityLevel()
                .filter { it.isDefined() }
                .map { it.get().value }
    }

    fun saveLevel(level: ActivityLevel) {
        activityLevelRepo.saveActivityLevel(com.fenrolor.cacao.data.model.ActivityLevel(
                DateTime.now(), level))
    }
}
