/*
 * Static info screen for respiratory rate: it inflates its layout and logs a screen view when
 * built, then exposes toolbar navigation clicks as Back keys to whatever observes Navigable views.
 */
package com.fenrolor.cacao.readiness.respiratory

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import kotlinx.android.synthetic.main.view_respiratory_rate_info.*
import rx.Observable
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar

class RespiratoryRateInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), Navigable {

    init {
        View.inflate(context, R.layout.view_respiratory_rate_info, this)
        // Tracking runs in init, so a screen view is logged once per view instance rather than on
        // each attach.
        AnalyticsTracker.getInstance(context).trackScreen("readiness_respiratory_rate_info")
    }

    /**
     * Click events carry no useful value, so the argument is dropped and a fresh Back key is built
     * per click.
     */
    private fun toBackKey(@Suppress("UNUSED_PARAMETER") v: Void?): NavigationKey = NavigationKey.Back()

    override fun navigationKey(): Observable<NavigationKey> {
        // Toolbar navigation clicks are mapped to a back navigation key
        return RxToolbar.navigationClicks(toolbar).map { toBackKey(it) }
    }
}
