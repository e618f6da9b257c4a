/*
 * Inflates the cardiac coherence info layout, records a screen view on construction, and turns
 * taps on the toolbar's navigation icon into Back navigation keys for whatever subscribes through
 * Navigable.
 */
package com.fenrolor.cacao.readiness.coherence

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import rx.Observable

class CardiacCoherenceInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    init {
        inflate(context, R.layout.cardiac_coherence_info_layout, this)
        AnalyticsTracker.getInstance(context).trackScreen("readiness_cardiac_coherence_info")
    }

    override fun navigationKey(): Observable<NavigationKey> {
        // The click payload is ignored, and each call builds a new click stream for the toolbar
        // found at that moment.
        return RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar)).map {
            NavigationKey.Back()
        }
    }
}
