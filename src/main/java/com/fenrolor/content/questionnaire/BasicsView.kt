/*
 * Custom layout for one questionnaire step that shows a content group's info and note text and
 * forwards back and continue taps to callbacks. Callers register callbacks with setClickListeners
 * and supply the group with setData. A continue tap hands the group's questions to the next
 * callback only when both the callback and the questions are set; otherwise it does nothing. A
 * back tap runs its callback if one is set and is ignored before setClickListeners is called.
 */
package com.fenrolor.content.questionnaire

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import app.content.questionnaire.ContentGroup
import com.fenrolor.content.R
import kotlinx.android.synthetic.main.view_onboarding_basics.view.*

class BasicsView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private var onBackClickListener: (() -> Unit)? = null
    private var onNextClickListener: ((questionsAnswersList: List<ContentQuestion>) -> Unit)? = null
    private var questionsAnswersList: List<ContentQuestion>? = null

    init {
        // Inflation has to run first, since the synthetic references backButton and buttonContinue
        // look up children of this view.
        View.inflate(context, R.layout.view_onboarding_basics, this)
        backButton.setOnClickListener { onBackButtonClick(it) }
        buttonContinue.setOnClickListener { onContinueButtonClick(it) }
    }

    /**
     * Click listeners
     */

    private fun onBackButtonClick(view: View) {
        handleBackClick(backButton)
    }

    private fun onContinueButtonClick(view: View) {
        handleNextClick(backButton)
    }

    private fun handleBackClick(v: View) {
        onBackClickListener?.invoke()
    }

    private fun handleNextClick(v: View) {
        onNextClickListener?.let { listener -> questionsAnswersList?.let { listener.invoke(it) } }
    }

    /**
     * UI
     */

    private fun bindContentGroup(contentGroup: ContentGroup) {
        textViewInfo.text = contentGroup.info
        textViewNote.text = contentGroup.note
    }

    /**
     * Public
     */

    fun setClickListeners(
        onBackClickListener: () -> Unit,
        onNextClickListener: (questionsAnswersList: List<ContentQuestion>) -> Unit
    ) {
        this.onBackClickListener = onBackClickListener
        this.onNextClickListener = onNextClickListener
    }

    fun setData(contentGroup: ContentGroup) {
        // Questions are stored before binding, and a later setData replaces them, so continue
        // always passes the latest group's list.
        this.questionsAnswersList = contentGroup.questions
        bindContentGroup(contentGroup)
    }
}
