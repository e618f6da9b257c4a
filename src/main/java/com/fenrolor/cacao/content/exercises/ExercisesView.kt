/*
 * Hosts the exercises content layout and connects it to data, analytics and navigation. While
 * attached, it subscribes to exercise details and program details from ExercisesInteractor.
 * Exercise details go straight into the content view, and the first program details are kept in a
 * field. The content view's callbacks read that field to build analytics bundles for
 * AnalyticsTracker, or to emit NavigationKey values on a subject that navigationKey() exposes.
 * Each callback does nothing until the program has arrived, so events that happen before then are
 * dropped.
 */
package com.fenrolor.cacao.content.exercises

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.ProgramDetailsIdentity
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.content.ExercisesView as ExercisesContentView
import rx.android.schedulers.AndroidSchedulers
import org.joda.time.LocalDateTime
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class ExercisesView @JvmOverloads constructor(
        context: Context, val program_id: String,
        val duration: Int, val currentExerciseIndex: Int,
        val scrollTo: Int, val finishedExercises: List<Boolean>?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * Holds both load subscriptions. clear() unsubscribes them but keeps the composite usable, so
     * a later attach can add new ones.
     */
    private var subscriptions = CompositeSubscription()
    /**
     * A PublishSubject replays nothing, so a navigation key emitted before anyone subscribes to
     * navigationKey() is lost.
     */
    private val navigationSubject: PublishSubject<NavigationKey> = PublishSubject.create()
    /**
     * Stays null until loadProgram delivers. Until then, every callback below returns without
     * doing anything.
     */
    private var program: ProgramDetailsIdentity? = null

    private val model = ExercisesInteractor(context)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both loads restart on every attach, and detaching clears them, so data only flows while
        // the view is in a window.
        subscriptions.add(loadExercises(program_id))
        subscriptions.add(loadProgram(program_id))
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    init {
        View.inflate(context, R.layout.exercises_view, this)

        val viewContent = this.findViewById<ExercisesContentView>(R.id.exercises_view)
        // The callbacks are registered once, at construction. The content view calls back into
        // these private handlers for back presses, analytics events and the end of the workout.
        viewContent.setCallbacks(::onBackClicked, ::onSendAnalytics,
                ::onSendWorkoutEndedAnalytics, ::onWorkoutEnded)
    }

    private fun loadExercises(programId: String): Subscription {
        return model.observeExerciseDetails(programId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Every emission re-applies the same constructor-supplied duration, index,
                    // scroll position and finished flags, together with the new exercise list.
                    this.findViewById<ExercisesContentView>(R.id.exercises_view).setExercises(it, duration, currentExerciseIndex, scrollTo, finishedExercises)
                }, {
                    ErrorLogger.instance.logError(it)
                })
    }

    private fun loadProgram(programId: String): Subscription {
        return model.getProgramDetails(programId)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe({
                    program = it
                }, {
                    ErrorLogger.instance.logError(it)
                })
    }

    private fun onBackClicked() {
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun onSendAnalytics(eventName: String, exerciseId: String, exerciseTitle: String) {
        val program = program ?: return

        val params = Bundle()
        params.putString("content_id", program_id)
        // A missing program value or title becomes an empty string, so the bundle always has these
        // keys.
        params.putString("content_title", program.value?.title ?: "")
        params.putString("content_short", program.value?.short ?: "")
        params.putString("exercise_id", exerciseId)
        params.putString("exercise_title", exerciseTitle)
        AnalyticsTracker.getInstance(context).trackEvent(eventName, params)
    }

    private fun onSendWorkoutEndedAnalytics(finishedCount: Int, finishedPercent: Float, startOfWorkout: Long, endOfWorkout: Long) {
        val program = program ?: return

        val params = Bundle()
        params.putString("content_id", program_id)
        params.putString("content_title", program.value?.title ?: "")
        params.putString("content_short", program.value?.short ?: "")
        params.putInt("finished_count", finishedCount)
        params.putFloat("finished_percent", finishedPercent)
        // Converts milliseconds to whole seconds with truncating division. For example, a start of
        // 1000 and an end of 62500 give 61500 / 1000 = 61.
        val duration = ((endOfWorkout - startOfWorkout) / 1000).toInt()
        params.putInt("duration", duration)

        AnalyticsTracker.getInstance(context).trackEvent("content_workout_ended", params)
    }

    private fun onWorkoutEnded(
        finishedCount: Int,
        totalCount: Int,
        startTime: Long,
        endTime: Long,
        currentExerciseIndex: Int,
        scrollTo: Int,
        finishedExercises: List<Boolean>,
        localkDateTime: LocalDateTime,
        localkDateTime2: LocalDateTime
    ) {
        // If the program has not loaded yet, the confirmation screen is never requested.
        val program = program ?: return

        // Fills the confirmation parameters from the loaded program, using empty strings where a
        // value is missing. The duration is computed the same way as in the analytics handler: a
        // truncated number of seconds.
        val params = NavParamsConfirmation(
                program.value?.title ?: "", program_id, program.value?.url_thumb_small ?: "",
                totalCount, finishedCount, ((endTime - startTime) / 1000).toInt(), currentExerciseIndex, scrollTo, finishedExercises, startTime, endTime
        )
        // The confirmation is requested as a forward navigation under the key "KEY_CONFIRMATION",
        // which carries these parameters.
        navigationSubject.onNext(NavigationKey.Forward("KEY_CONFIRMATION", params))
    }

    override fun navigationKey(): Observable<NavigationKey> {
        return navigationSubject
    }
}
