/*
 * Screen for picking an activity level with three radio buttons, run as a feedback loop over State
 * and Command2. The stored level arrives as ShowData and checks the matching button. Tapping save
 * emits SaveActivityLevel, which the reducer turns into SavingActivityLevel. A feedback then
 * persists that level, pushes a Back navigation key and replies with ShowData, which returns the
 * state to ShowingData. Cancel navigates back directly without saving.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.activitylevel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.rxfeedback.RxFeedbackView
import com.fenrolor.data.model.enums.ActivityLevel
import com.jakewharton.rxbinding.view.RxView
import kotlinx.android.synthetic.main.view_tailor_goal_level_activity.view.*
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import kotlin.reflect.KFunction

class LevelOfActivityView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RxFeedbackView<State, Command2>(context, attrs, defStyle), Navigable {

    private val model: ActivityLevelModel = ActivityLevelModel()

    /**
     * Lets the save feedback request back navigation; navigationKey merges it with cancel clicks.
     */
    private val navigationSubject: PublishSubject<NavigationKey> = PublishSubject.create<NavigationKey>()

    init {
        View.inflate(context,
                R.layout.view_tailor_goal_level_activity, this)
        val tracker = AnalyticsTracker.getInstance(context)
        // Logs one analytics event each time a view is constructed.
        tracker.trackEvent("tailor_goal_edit_activity")
    }

    override fun defaultState(): State {
        // MEDIUM is checked until the repository emits a stored level.
        return State.ShowingData(ActivityLevel.MEDIUM)
    }

    override fun reducer(): (state: State, command: Command2) -> State {
        return ::reduce
    }

    override fun uiFeedbacks(): Array<(Driver<DriverTraits, State>) -> Subscription> {
        // SavingActivityLevel states are skipped, and distinctUntilChanged avoids re-checking a
        // button when consecutive displayed levels are equal.
        return arrayOf({ state: Driver<DriverTraits, State> ->
            state
                    .asObservable()
                    .filter { it is State.ShowingData }
                    .map(State::level)
                    .distinctUntilChanged()
                    .let {
                        it.driveLoggingErrors()
                    }
                    .subscribeWithHandler(onNext = { checkRadioButton(it) })

        })
    }

    override fun extraFeedbacks(): Array<(Driver<DriverTraits, State>) -> Driver<DriverTraits, Command2>> {
        // This feedback ignores the state and turns each defined level the repository emits into
        // ShowData.
        return arrayOf({ _: Driver<DriverTraits, State> ->
            model.observeLevel()
                    .map<Command2> { Command2.ShowData(it) }
                    .driveLoggingErrors()
        }, {
            // The action runs for SavingActivityLevel states. It saves the level and signals Back
            // before replying with ShowData for the same level, so the state leaves the saving
            // case.
            it.asObservable()
                    .switchWhenConditionChanges(
                            condition = { it is State.SavingActivityLevel },
                            action = { state ->
                                // Persist the chosen level and leave the screen
                                model.saveLevel(state.level)
                                navigationSubject.onNext(NavigationKey.Back())
                                Observable
                                        .just<Command2>(Command2.ShowData(state.level))
                            }
                    )
                    .driveLoggingErrors()
        })
    }

    override fun events(): Driver<DriverTraits, Command2> {
        // Each save click reads the button checked at that moment; getSelectedLevel throws for an
        // id outside the three known buttons.
        return RxView.clicks(save)
                .map<Command2> { Command2.SaveActivityLevel(getSelectedLevel()) }
                .driveLoggingErrors()
    }

    override fun navigationKey(): Observable<NavigationKey> {
        // Cancel leaves without saving, and navigationSubject supplies the Back sent after a save.
        return Observable.merge(
                RxView.clicks(cancel)
                        .map { NavigationKey.Back() },
                navigationSubject
        )
    }

    private fun checkRadioButton(level: ActivityLevel) {
        when (level) {
            ActivityLevel.LOW -> activity_level_1.isChecked = true
            ActivityLevel.MEDIUM -> activity_level_2.isChecked = true
            ActivityLevel.HIGH -> activity_level_3.isChecked = true
        }
    }

    private fun getSelectedLevel(): ActivityLevel {
        // Maps the checked button id to a level, the inverse of checkRadioButton; any other id
        // throws.
        return when (radio_group.checkedRadioButtonId) {
            R.id.activity_level_1 -> ActivityLevel.LOW
            R.id.activity_level_2 -> ActivityLevel.MEDIUM
            R.id.activity_level_3 -> ActivityLevel.HIGH
            else -> throw IllegalArgumentException("Radio button id not supported")
        }
    }
}
