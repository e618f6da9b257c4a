/*
 * Questionnaire screen shown after the weight and height answers. While attached it loads the
 * weight/height group and passes it to the inner view on the main thread. Clicks become navigation
 * keys on a subject exposed through navigationKey(). The map passed in at construction only
 * decides which question index the back key returns to.
 */
package com.fenrolor.cacao.content.questionnaire

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.content.questionnaire.ContentQuestion
import rx.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.screen_questionnaire_personlaize_fragment.*
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class PersonalizeInterestsView @JvmOverloads
constructor(context: Context, private val weightHeightResultMap: HashMap<String, List<String>>, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), Navigable {

    private var subscriptions = CompositeSubscription()
    private val navigationSubject = PublishSubject.create<NavigationKey>()
    // A separate loader instance, not shared with BasicsView.
    private val model = QuestionnaireLoader(context)

    init {
        View.inflate(context, R.layout.screen_questionnaire_personlaize_fragment, this)
        personalize_your_interests_view.setListeners(::onBackClicked, ::onStartQuestionnaireClickListener)
    }

    // region Subscriptions

    private fun subscribeToModel(): Subscription {
        // Failures are logged and end the subscription; it is resubscribed only on the next
        // attach.
        return model.loadWeightHeightGroup()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { personalize_your_interests_view.setData(it) },
                        { ErrorLogger.logError(it) }
                )
    }

    private fun onBackClicked() {
        // Points back at the last question index of the map. For example, three entries give index
        // 2; an empty map gives -1.
        navigationSubject.onNext(NavigationKey.Back("KEY_QUESTION_INDEX", weightHeightResultMap.size - 1))
    }

    private fun onStartQuestionnaireClickListener(questionsAnswersList: List<ContentQuestion>) {
        // Passes 0 with the answers on to the key "QUESTIONNAIRE".
        navigationSubject.onNext(NavigationKey.Forward("QUESTIONNAIRE", 0 to questionsAnswersList))
    }

    // endregion

    // region Lifecycle methods

    override fun navigationKey(): Observable<NavigationKey> = navigationSubject

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Starts the load each time the view is attached.
        subscriptions += subscribeToModel()
    }

    override fun onDetachedFromWindow() {
        // Cancels any pending load so no result is delivered to a detached view.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    // endregion
}
