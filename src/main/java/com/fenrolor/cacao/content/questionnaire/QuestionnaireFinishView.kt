/*
 * Hosts the questionnaire's closing screen. It inflates a layout, wires the inner view's back and
 * next callbacks, and turns each tap into a NavigationKey pushed through a PublishSubject that
 * callers observe via navigationKey(). The answers map is used only to work out where Back
 * returns.
 */
package com.fenrolor.cacao.content.questionnaire

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import rx.Observable
import rx.subjects.PublishSubject

/**
 * A {@link QuestionnaireFinishView} is a {@link LinearLayout} containing the questionnaire finish view.
 */

class QuestionnaireFinishView @JvmOverloads constructor(
        context: Context,
        private val questionsAnswersResultMap: LinkedHashMap<String, List<String>>,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attributeSet, defStyleAttr), Navigable {


    override fun navigationKey(): Observable<NavigationKey> = navigationSubject

    /**
     * A PublishSubject delivers only keys emitted after subscription, so taps made before a
     * subscriber attaches are lost.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()


    init {
        View.inflate(context, R.layout.view_questionnaire_finish, this)

        findViewById<com.fenrolor.content.questionnaire.QuestionnaireFinishView>(R.id.questionnaire_finish_view).setListeners(::onBackClicked, ::onNextClickListener)
    }

    private fun onNextClickListener() {
        navigationSubject.onNext(NavigationKey.Forward("KEY_CLOSE_QUESTIONNAIRE"))
    }

    private fun onBackClicked() {
        // Points Back at the last question: with 5 answered entries the index is 4, and an empty
        // map gives -1.
        navigationSubject.onNext(NavigationKey.Back("KEY_QUESTION_INDEX", questionsAnswersResultMap.size - 1))
    }

}
