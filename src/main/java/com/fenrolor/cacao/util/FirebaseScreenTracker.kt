/*
 * Sends each screen name given to trackScreen to Firebase Analytics as a SCREEN_VIEW event, using
 * the same name for both the screen-name and screen-class parameters, and logs it under the
 * analytics tag.
 */
package com.fenrolor.cacao.util

import android.os.Bundle
import com.fenrolor.pdcore.base.ScreenTracker
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

class FirebaseScreenTracker(private val firebaseAnalytics: FirebaseAnalytics) : ScreenTracker {

    override fun trackScreen(name: String) {
        this.sendScreenView(name)
    }

    private fun sendScreenView(screenName: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        Timber.tag("analytics").d("%s -> %s", FirebaseAnalytics.Event.SCREEN_VIEW, screenName)
    }
}
