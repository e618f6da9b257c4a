/*
 * Shows the readiness info screen from its layout and logs it to analytics when built. Its only
 * navigation is Back, emitted for each tap on the toolbar's navigation icon.
 */
package com.fenrolor.cacao.readiness.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import rx.Observable

class InfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), Navigable {

    init {
        View.inflate(context, R.layout.view_readiness_info, this)
        AnalyticsTracker.getInstance(context).trackScreen("readiness_info")
    }

    override fun navigationKey(): Observable<NavigationKey> {
        // Each call wraps the toolbar anew, and every click maps to a fresh Back key.
        return RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar)).map { NavigationKey.Back() }
    }
}
