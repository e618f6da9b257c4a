/*
 * A screen whose only output is navigation. Toolbar back clicks become Back, and continue-button
 * clicks become Forward with setupKey. Each click on the continue button also records an analytics
 * event.
 */
package com.fenrolor.cacao.hydration.reminders.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.rxfeedback.NavigationKey.Back
import com.fenrolor.cacao.rxfeedback.NavigationKey.Forward
import com.jakewharton.rxbinding.view.RxView
import kotlinx.android.synthetic.main.view_reminders_deprecated.view.*
import rx.Observable

class RemindersViewDeprecated @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), Navigable {

    override fun navigationKey(): Observable<NavigationKey> =
            Observable.merge(
                    RxToolbar.navigationClicks(toolbar).map { Back() },
                    RxView.clicks(continue_button)
                            .doOnEach {
                                AnalyticsTracker.getInstance(context).trackEvent("drinking_reminders_ok")
                            }
                            .map { Forward(setupKey) }
            )

    companion object {
        // Receivers of the Forward key can compare against this shared constant instead of
        // repeating the literal.
        val setupKey = "SETUP"
    }

    init {
        // The layout must be inflated before navigationKey runs, because that method reads toolbar
        // and continue_button.
        View.inflate(context, R.layout.view_reminders_deprecated, this)
    }
}
