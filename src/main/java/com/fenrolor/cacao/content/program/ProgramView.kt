/*
 * Shows one program's details and exercises and turns user actions into NavigationKey events. Each
 * time it is attached, it subscribes to ProgramModel for the program details and the exercise
 * list, observes both on the main thread, and passes them to program_view. Detaching drops those
 * subscriptions, so the data loads again on every attach. Clicks from program_view become Back or
 * Forward keys on a subject exposed through navigationKey(). Likes go to the model, and analytics
 * events use the most recently bound program details.
 */
package com.fenrolor.cacao.content.program

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.content.models.ContentExercise
import com.fenrolor.content.models.ContentProgramDetails
import kotlinx.android.synthetic.main.program.view.program_view
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers
class ProgramView @JvmOverloads constructor(
        context: Context,
        val program_id: String,
        val locked: Boolean,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * Holds both load subscriptions; clear() in onDetachedFromWindow unsubscribes them while
     * keeping the container usable for the next attach.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * A PublishSubject only emits to current subscribers, so keys sent before anyone subscribes to
     * navigationKey() are lost.
     */
    private val navigationSubject: PublishSubject<NavigationKey> = PublishSubject.create()

    /**
     * Set only once details arrive; the click handlers check isInitialized and skip analytics
     * until then.
     */
    private lateinit var program: ContentProgramDetails
    private val model: ProgramModel

    init {
        model = ProgramModel(context)

        View.inflate(context, R.layout.program, this)

        program_view.setClickListeners(
                _onBackClickListener = ::onBackClicked,
                _onStartExercisesClickListener = ::onStartExercisesClicked,
                _onLikeClickListener = ::onLikeClicked
        )
    }

    /**
     * An error is logged and ends this stream; nothing retries until the view is attached again.
     */
    private fun loadProgram(programId: String): Subscription =
            model.observeProgramDetails(programId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bindProgram(it) }, { ErrorLogger.logError(it) })

    private fun bindProgram(program: ContentProgramDetails) {
        this.program = program
        program_view.setProgram(program, locked)
    }

    private fun loadExercises(programId: String): Subscription =
            model.observeExercises(programId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bindExercises(it) }, { ErrorLogger.logError(it) })

    private fun bindExercises(exercises: List<ContentExercise>) {
        program_view.setProgramExercises(exercises)
    }

    private fun onBackClicked() {
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun onLikeClicked(programId: String, liked: Boolean) {
        model.setLiked(programId, liked)

        // The model is updated even before details load; only the analytics event needs them.
        if (this::program.isInitialized) {
            val params = Bundle()
            params.putString("content_id", program.id)
            params.putString("short", program.short)
            params.putString("title", program.title)
            params.putString("type", program.type)
            params.putBoolean("liked", liked)
            AnalyticsTracker.getInstance(context).trackEvent("content_liked", params)
        }
    }

    private fun onStartExercisesClicked(programId: String) {
        // A locked program goes to the subscription screen instead of exercises, and no analytics
        // are sent.
        if (!locked) {
            if (this::program.isInitialized) {
                val exParams = Bundle()
                exParams.putString("content_id", program.id)
                exParams.putString("short", program.short)
                exParams.putString("title", program.title)
                exParams.putString("type", program.type)
                AnalyticsTracker.getInstance(context).trackScreen("content_workout", exParams)

                val params = Bundle()
                params.putString("content_id", program.id)
                params.putString("short", program.short)
                params.putString("title", program.title)
                params.putString("origin", "button")
                AnalyticsTracker.getInstance(context).trackEvent("content_program_started", params)

            }
            // Uses the id passed in by the click rather than program_id, and fires even when
            // details have not loaded yet.
            navigationSubject.onNext(NavigationKey.Forward("EXERCISES", programId))
        } else {
            navigationSubject.onNext(NavigationKey.Forward("SUBSCRIPTION"))
        }
    }

    override fun navigationKey(): Observable<NavigationKey> = navigationSubject

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        subscriptions += loadProgram(program_id)
        subscriptions += loadExercises(program_id)
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }
}
