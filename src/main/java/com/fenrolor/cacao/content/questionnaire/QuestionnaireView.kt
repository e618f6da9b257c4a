/*
 * Shows one questionnaire question. It inflates a layout, hands the inner view the question list,
 * the current index and the running answers map, and receives back and continue callbacks from it.
 * Continue persists the returned answers and the weight/height map through a QuestionnaireLoader,
 * then emits a Forward key, while back emits a bare Back key. Keys reach callers through
 * navigationKey(), backed by a PublishSubject.
 */
package com.fenrolor.cacao.content.questionnaire

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.content.questionnaire.ContentQuestion
import rx.Observable
import rx.subjects.PublishSubject

/**
 * A {@link QuestionnaireView} is a {@link LinearLayout} containing the
 * question and answers.
 */

class QuestionnaireView @JvmOverloads constructor(
        context: Context,
        questionIndex: Int,
        questionsAnswersList: List<ContentQuestion>,
        private val weightHeightResultMap: HashMap<String, List<String>>,
        questionsAnswersResultMap: LinkedHashMap<String, List<String>>,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attributeSet, defStyleAttr), Navigable {

    override fun navigationKey(): Observable<NavigationKey> = navigationSubject

    private val navigationSubject = PublishSubject.create<NavigationKey>()
    private val resultStore = QuestionnaireLoader(context);

    init {
        View.inflate(context, R.layout.view_questionnaire, this)
        findViewById<com.fenrolor.content.questionnaire.QuestionnaireView>(R.id.questionnaire_view).setListeners(::onBackClicked, ::onContinueClicked)
        findViewById<com.fenrolor.content.questionnaire.QuestionnaireView>(R.id.questionnaire_view).setQuestionsAnswers(questionsAnswersList, questionIndex, questionsAnswersResultMap)
    }

    private fun onBackClicked() {
        // Carries no key or index, unlike the finish screen's Back.
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun onContinueClicked(questionsAnswersResultMap: LinkedHashMap<String,List<String>>) {
        // Both maps are saved before the Forward key is emitted, so any subscriber reacting to it
        // runs after the writes are issued.
        resultStore.saveQuestionsAnswersMap(questionsAnswersResultMap)
        resultStore.saveQuestionsAnswersHashMap(weightHeightResultMap)
        navigationSubject.onNext(NavigationKey.Forward("KEY_QUESTIONNAIRE_FINISH", questionsAnswersResultMap))
    }

}
