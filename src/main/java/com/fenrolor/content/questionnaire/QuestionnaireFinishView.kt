/*
 * Inflates the closing screen of the onboarding questionnaire and forwards its back and done taps
 * to host callbacks. Until setListeners is called both callbacks are null and taps are ignored.
 */
package com.fenrolor.content.questionnaire

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.fenrolor.content.R
import kotlinx.android.synthetic.main.view_onboarding_questionnaire_finish.view.*

class QuestionnaireFinishView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var onBackClickListener: (() -> Unit)? = null
    private var onDoneClickListener: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_onboarding_questionnaire_finish, this)

        backButton.setOnClickListener { dispatchBack() }
        buttonDone.setOnClickListener { dispatchDone() }
    }

    private fun dispatchBack() {
        onBackClickListener?.invoke()
    }

    private fun dispatchDone() {
        onDoneClickListener?.invoke()
    }

    // Both callbacks are replaced together, so one cannot be changed or cleared without also
    // passing the other.
    fun setListeners(onBackClickListener: () -> Unit, onDoneClickListener: () -> Unit) {
        this.onBackClickListener = onBackClickListener
        this.onDoneClickListener = onDoneClickListener
    }
}
