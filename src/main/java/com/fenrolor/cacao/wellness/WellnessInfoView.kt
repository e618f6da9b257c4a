/*
 * Builds the wellness info screen. It inflates its layout into itself, logs a screen view and sets
 * five progress indicators to fixed values. Through Navigable, it exposes toolbar navigation
 * clicks as Back keys.
 */
package com.fenrolor.cacao.wellness

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import kotlinx.android.synthetic.main.activity_daily_score_info.*
import rx.Observable
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar

class WellnessInfoView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), Navigable {

    init {
        // Inflation must come first because the synthetic accessors below look up children of this
        // layout.
        View.inflate(context, R.layout.activity_daily_score_info, this)

        AnalyticsTracker.getInstance(context).trackScreen("wellness_info")

        // These are constants, so every construction shows the same five figures.
        gpv_steps.setProgress(34)
        gpv_activity.setProgress(78)
        gpv_meditation.setProgress(25)
        gpv_hydration.setProgress(11)
        gpv_sleep.setProgress(100)
    }

    // Toolbar navigation clicks map to a back key.
    override fun navigationKey(): Observable<NavigationKey> =
        RxToolbar.navigationClicks(toolbar)
            .map { NavigationKey.Back() }
}
