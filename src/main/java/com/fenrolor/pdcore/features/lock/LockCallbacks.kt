/*
 * Shows the lock screen when the app returns to the foreground and a passcode is stored. Each
 * start increments a count of started activities and each stop decrements it, so the lock only
 * opens when that count goes from 0 to 1.
 */
package com.fenrolor.pdcore.features.lock

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.fenrolor.pdcore.repository.PasscodeStore

internal class LockCallbacks(private val passcodeLockRepository: PasscodeStore) : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0
    /**
     * Updated on every stop. After a rotation the stopped activity reports
     * isChangingConfigurations as true, so when the recreated activity starts and the count
     * returns to 1, the lock is not shown.
     */
    private var wasChangingConfigurations = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        ++startedCount
        if (startedCount == 1 &&
            !wasChangingConfigurations &&
            passcodeLockRepository.hasPasscode()
        ) {
            LockActivity.startForEntry(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        wasChangingConfigurations = activity.isChangingConfigurations
        --startedCount
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
