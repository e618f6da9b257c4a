/*
 * Inflates a pitch screen into this frame and turns its two buttons into one stream of feedback
 * actions. A back tap becomes a close action. A get-it-now tap becomes a purchase tagged with the
 * companion constant.
 */
package com.fenrolor.cacao.hydration.water_intake

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.ActionSource
import com.fenrolor.cacao.rxfeedback.FeedbackAction
import com.fenrolor.cacao.rxfeedback.FeedbackAction.CloseAction
import com.fenrolor.cacao.rxfeedback.FeedbackAction.Purchase
import com.jakewharton.rxbinding.view.RxView
import kotlinx.android.synthetic.main.merge_spring_pitch.view.*
import rx.Observable
import rx.functions.Func1

class SpringPitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ActionSource {
    init {
        // The layout's views must be attached here, before actions() runs, so that the synthetic
        // back and get_it_now references exist.
        FrameLayout.inflate(context, R.layout.merge_spring_pitch, this)
    }

    override fun actions(): Observable<FeedbackAction> {
        // Taps from both buttons come out in the order they occur, and each call to actions()
        // builds new click streams.
        return Observable.merge(
            RxView.clicks(back).map(BackClickMapper),
            RxView.clicks(get_it_now).map(GetItNowClickMapper)
        )
    }
    private object BackClickMapper:Func1<Void,CloseAction> {
        override fun call(v: Void?): CloseAction {
            return CloseAction()
        }

    }

    private object GetItNowClickMapper:Func1<Void,Purchase> {
        override fun call(v: Void?): Purchase {
            // The tag is the companion's "GET_IT_NOW" value, so every purchase from this view has
            // the same tag.
            return Purchase(tag)
        }

    }

    companion object {
        val tag = "GET_IT_NOW"
    }

}
