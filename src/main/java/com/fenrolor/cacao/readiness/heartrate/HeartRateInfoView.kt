/*
 * Static info screen. Constructing it inflates its layout and logs a screen view once. The only
 * navigation it emits is a Back key for each tap on the toolbar's navigation icon.
 */
package com.fenrolor.cacao.readiness.heartrate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import kotlinx.android.synthetic.main.activity_info_heartrate.view.*
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import rx.Observable

class HeartRateInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    init {
        View.inflate(context, R.layout.activity_info_heartrate, this)
        AnalyticsTracker.getInstance(context).trackScreen("readiness_heartrate_info")
    }

    override fun navigationKey(): Observable<NavigationKey> {
        return RxToolbar.navigationClicks(toolbar).map(this::createBackAction)
    }

    /**
     * The click value is ignored, and each click yields a new Back key.
     */
    private fun createBackAction(v: Void?) = NavigationKey.Back()
}
