/*
 * Inflates its layout into itself and turns taps into navigation events: the toolbar's navigation
 * icon yields Back, and the continue button yields Forward tagged with infoSource.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.benefits

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.jakewharton.rxbinding.view.RxView
import kotlinx.android.synthetic.main.view_hydration_tailored_goal_benefits.view.*
import rx.Observable

class BenefitsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Navigable {

    init {
        View.inflate(context, R.layout.view_hydration_tailored_goal_benefits, this)
    }

    companion object {
        val infoSource = "INFO"
    }

    /**
     * Merges the two click streams into one, so a subscriber gets an event for each tap on either
     * view and nothing before the first tap.
     */
    override fun navigationKey(): Observable<NavigationKey> {
        return Observable.merge(
                RxToolbar.navigationClicks(toolbar).map { NavigationKey.Back() },
                RxView.clicks(continue_button).map { NavigationKey.Forward(infoSource) }
        )
    }

}
