/*
 * An info screen view that inflates the stress sensitivity layout into itself and logs a
 * "stress_info" screen view each time it is constructed. It reports toolbar navigation clicks as
 * Back keys, which the hosting activity maps to commands.
 */
package com.fenrolor.cacao.stress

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

class StressSensitivityInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr),
    Navigable {

    init {
        View.inflate(context, R.layout.view_stress_sensitivity_info, this)
        AnalyticsTracker.getInstance(context).trackScreen("stress_info")
    }

    override fun navigationKey(): Observable<NavigationKey> =
        RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar))
            .map { NavigationKey.Back() as NavigationKey }
}
