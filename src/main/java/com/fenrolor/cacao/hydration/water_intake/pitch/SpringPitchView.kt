/*
 * Inflates a screen with a back button and a "get it now" button. As a Navigable, it turns clicks
 * on those buttons into a stream of navigation keys: back clicks become Back, and "get it now"
 * clicks become Forward carrying itNowKey.
 */
package com.fenrolor.cacao.hydration.water_intake.pitch

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.jakewharton.rxbinding.view.RxView
import kotlinx.android.synthetic.main.view_spring_pitch.view.*
import rx.Observable

class SpringPitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr),
    Navigable {
    companion object {
        /**
         * This key travels with the Forward event, so whatever handles the stream can tell this
         * action apart from other forward moves.
         */
        val itNowKey = "GET_IT_NOW"

        /**
         * The click payload is ignored, and each click maps to a new Back key.
         */
        private fun backEvent(v: Void?): NavigationKey = NavigationKey.Back()

        private fun getItNowEvent(v: Void?): NavigationKey = NavigationKey.Forward(itNowKey)
    }

    init {
        inflate(context, R.layout.view_spring_pitch, this)
    }

    override fun navigationKey(): Observable<NavigationKey> {
        // Each subscriber gets both button streams merged, with keys arriving in the order the
        // buttons are clicked.
        return Observable.merge(
            RxView.clicks(back).map(::backEvent),
            RxView.clicks(get_it_now).map(::getItNowEvent)
        )
    }

}
