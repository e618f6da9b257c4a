/*
 * First questionnaire screen: inflates its layout, loads a question group while attached, and
 * hands the result to the inner view on the main thread. Back and next clicks from the inner view
 * become navigation keys on a subject, which the navigator reads through navigationKey(). Loading
 * starts on attach and is cancelled on detach.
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
import kotlinx.android.synthetic.main.screen_questionnaire_basic_fragment.*
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class BasicsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * clear() unsubscribes its members but leaves the composite usable, so a later attach can add
     * a new subscription.
     */
    private var subscriptions = CompositeSubscription()
    /**
     * A PublishSubject does not replay, so keys emitted before the navigator subscribes are lost.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()
    private val model = QuestionnaireLoader(context)

    init {
        // Must run before the next line, because basics_view only exists after the layout is
        // inflated into this view.
        View.inflate(context, R.layout.screen_questionnaire_basic_fragment, this)
        basics_view.setClickListeners(::onBackClicked, ::onNextClickListener)
    }

    // region Subscriptions

    private fun subscribeToModel(): Subscription {
        // An error is only logged, which ends this subscription; nothing retries until the view is
        // attached again.
        return model.loadQuestionGroup()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { basics_view.setData(it) },
                        { ErrorLogger.logError(it) }
                )
    }

    private fun onBackClicked() {
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun onNextClickListener(questionsAnswersList: List<ContentQuestion>) {
        // The pair carries 0 together with the answers collected on this screen.
        navigationSubject.onNext(NavigationKey.Forward("KEY_WEIGHT_HEIGHT", 0 to questionsAnswersList))
    }

    // endregion

    // region Lifecycle methods

    override fun navigationKey(): Observable<NavigationKey> = navigationSubject

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each attach starts a new load, so re-attaching refetches the question group.
        subscriptions += subscribeToModel()
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    // endregion
}
