/*
 * Starts the diary from other screens. openDiary replaces the calling activity with either the
 * diary or, while the process-wide flag is off, the reproductive-health legal screen. launchDiary
 * opens the diary on top of whatever activity a context resolves to.
 */
package com.fenrolor.cacao.diary

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.fenrolor.cacao.R
import com.fenrolor.cacao.legal.ReproductiveHealthLegalActivity
import com.fenrolor.cacao.legal.ReproductiveHealthLegalScreen
import logging.Logger2
import org.joda.time.LocalDate

object DiaryNavigator {

    /**
     * Lives in the singleton, so it lasts as long as the process and is false until
     * setDiaryEnabled is called.
     */
    private var diaryEnabled: Boolean = false

    fun setDiaryEnabled(enabled: Boolean) {
        diaryEnabled = enabled
    }

    fun openDiary(activity: Activity, date: LocalDate) {
        // When enabled, the diary opens without animation at its default start screen. Otherwise
        // the legal screen comes first, not in its settings form.
        val intent = if (diaryEnabled) {
            DiaryActivity.createIntent(activity, null, null)
        } else {
            ReproductiveHealthLegalActivity.newIntent(activity, ReproductiveHealthLegalScreen.create(false))
        }

        intent?.let {
            activity.startActivity(it)
            // The caller is finished right after the launch, so pressing Back does not return to
            // it.
            activity.finish()
            if (diaryEnabled) {
                activity.overridePendingTransition(R.anim.none, R.anim.none)
            } else {
                activity.overridePendingTransition(R.anim.slide_enter, R.anim.slide_to_left)
            }
        }
    }

    /**
     * Unlike openDiary, this leaves the caller open and never shows the legal screen. When no
     * activity is found, nothing is started and only a log line is written.
     */
    fun launchDiary(context: Context) {
        findActivity(context)?.let { activity ->
            activity.startActivity(DiaryActivity.createIntent(activity, null, null))
        }
    }

    /**
     * Unwraps only one ContextWrapper layer: a wrapper around a wrapper around an activity gives
     * null, and so does a null context.
     */
    private fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> {
            when (val baseContext = context.baseContext) {
                is Activity -> baseContext
                else -> null
            }
        }
        else -> null
    }.also {
        if (it == null) {
            Logger2.log("No activity could be found in [$context]")
        }
    }
}
