/*
 * Inflates the onboarding intro screen, fills it with a content group's title, info and note, and
 * hands that group's question list to the host when continue is tapped. The host calls
 * setListeners and setData. The back and continue buttons go through dispatchBack and
 * dispatchStart to whichever callbacks were set last, and a tap before those calls does nothing.
 */
package com.fenrolor.content.questionnaire

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.content.questionnaire.ContentGroup
import com.fenrolor.content.R
import kotlinx.android.synthetic.main.view_onboarding_personalize_your_interests.view.*

class PersonalizeInterestsView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var onBackClickListener: (() -> Unit)? = null
    private var onStartQuestionnaireClickListener: ((List<ContentQuestion>) -> Unit)? = null

    // Lateinit, so it has no value until setData runs; reading it earlier would throw, which is
    // why dispatchStart checks isInitialized.
    private lateinit var questionsAnswersList: List<ContentQuestion>

    init {
        View.inflate(context, R.layout.view_onboarding_personalize_your_interests, this)

        backButton.setOnClickListener { dispatchBack(backButton) }
        buttonContinue.setOnClickListener { dispatchStart(backButton) }
    }

    private fun dispatchBack(v: View) {
        onBackClickListener?.invoke()
    }

    private fun dispatchStart(v: View) {
        // Nothing to start until setData has supplied the questions
        if (::questionsAnswersList.isInitialized) {
            onStartQuestionnaireClickListener?.invoke(questionsAnswersList)
        }
    }

    private fun bindContentGroup(contentGroup: ContentGroup) {
        textViewTitle.text = contentGroup.title
        textViewInfo.text = contentGroup.info
        textViewNote.text = contentGroup.note
    }

    fun setListeners(onBackClickListener: () -> Unit,
                     onStartQuestionnaireClickListener: (List<ContentQuestion>) -> Unit) {
        this.onBackClickListener = onBackClickListener
        this.onStartQuestionnaireClickListener = onStartQuestionnaireClickListener
    }

    fun setData(contentGroup: ContentGroup) {
        // Storing the questions on every call means continue always forwards the list of the most
        // recently bound group.
        this.questionsAnswersList = contentGroup.questions
        bindContentGroup(contentGroup)
    }
}
