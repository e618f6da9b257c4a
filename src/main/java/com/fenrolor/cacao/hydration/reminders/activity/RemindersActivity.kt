/*
 * Runs the hydration reminders flow as a state machine. Navigation keys from the views are mapped
 * to Command2 values, `reduce` turns each command into a new State, and each feedback watches the
 * state stream and shows its view when its kind of state is current. The firstTime flag from the
 * launching intent picks the first state and goes with every Back command. The Weekdays and
 * AwakeTime branches also store a copy of their data in SharedDataHolder before showing their
 * view.
 */
package com.fenrolor.cacao.hydration.reminders.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.RemoteConfig
import com.fenrolor.cacao.hydration.reminders.ui.AwakeTimesView
import com.fenrolor.cacao.hydration.reminders.ui.ReminderView
import com.fenrolor.cacao.hydration.reminders.ui.RemindersSetupView
import com.fenrolor.cacao.hydration.reminders.ui.RemindersView
import com.fenrolor.cacao.hydration.reminders.ui.RemindersViewDeprecated
import com.fenrolor.cacao.hydration.reminders.ui.WeekdaysView
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import rx.Observable

class RemindersActivity : BaseRxActivity<State, Command2>() {

    /**
     * Stays false unless the launching intent carries "KEY_FIRST_TIME" as true; onCreate sets it.
     */
    private var firstTime: Boolean = false

    override fun backCommand() = Command2.Back(firstTime)

    override fun reducer(): (State, Command2) -> State = ::reduce

    /**
     * A first launch starts on Intro, any other launch on Setup. NOTHING is used because there is
     * no earlier screen to animate from.
     */
    override fun initState(): State {
        return if (firstTime) {
            State.Intro(AnimationDirection.NOTHING)
        } else {
            State.Setup(AnimationDirection.NOTHING)
        }
    }

    /**
     * An unknown forward key throws IllegalArgumentException. The keyed branches cast the payload
     * to ReminderView.Data, so a missing or differently typed payload also fails with an
     * exception.
     */
    override fun navigationMapper(navigationKey: NavigationKey): Command2 {
        return when (navigationKey) {
            is NavigationKey.Forward -> {
                when (navigationKey.key) {
                    RemindersViewDeprecated.setupKey -> {
                        Command2.Start
                    }
                    RemindersSetupView.finishTag -> {
                        Command2.Close
                    }
                    "KEY_REMINDER" -> {
                        Command2.Reminder(
                            data = navigationKey.payload as ReminderView.Data
                        )
                    }
                    "KEY_BACK_TO_REMINDER" -> {
                        Command2.BackToReminder(
                            data = navigationKey.payload as ReminderView.Data
                        )
                    }
                    "KEY_WEEKDAYS" -> {
                        Command2.Weekdays(
                            data = navigationKey.payload as ReminderView.Data
                        )
                    }
                    "KEY_AWAKE_TIME" -> {
                        Command2.AwakeTime(
                            data = navigationKey.payload as ReminderView.Data
                        )
                    }
                    else -> throw IllegalArgumentException("Wrong key")
                }
            }
            is NavigationKey.Back -> {
                Command2.Back(firstTime)
            }
        }
    }

    /**
     * There is one feedback per State subtype. The predicate decides which states a branch reacts
     * to, and the lambda shows the view for the matching state with that state's animation
     * direction.
     */
    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command2>> {
        return arrayOf(
            { state ->
                state.switchWhenConditionChanges({ it is State.Intro }) {
                    // Intro and Reminders show the same view. The remote config flag is read again
                    // each time the branch is entered, so the redesign choice can change between
                    // entries.
                    show(
                        if (RemoteConfig.getInstance().isHydrationRedesignEnabled) {
                            RemindersView(this)
                        } else {
                            RemindersViewDeprecated(this)
                        },
                        it.animationDirection
                    )
                }
            },
            { state ->
                state.switchWhenConditionChanges({ it is State.Reminders }) {
                    show(
                        if (RemoteConfig.getInstance().isHydrationRedesignEnabled) {
                            RemindersView(this)
                        } else {
                            RemindersViewDeprecated(this)
                        },
                        it.animationDirection
                    )
                }
            },

            { state ->
                state.switchWhenConditionChanges({ it is State.Setup }) {
                    // Setup uses RemindersView when the redesign is on, and RemindersSetupView
                    // otherwise.
                    show(
                        if (RemoteConfig.getInstance().isHydrationRedesignEnabled) {
                            RemindersView(this)
                        } else {
                            RemindersSetupView(this)
                        },
                        it.animationDirection
                    )
                }
            },

            { state ->
                state.switchWhenConditionChanges({ it is State.Reminder }) {
                    val data = (it as State.Reminder).data
                    show(
                        ReminderView(this, data),
                        it.animationDirection
                    )
                }
            },

            { state ->
                state.switchWhenConditionChanges({ it is State.Weekdays }) {
                    val weekdays = it as State.Weekdays
                    val data = weekdays.data
                    // Data-class copy() is shallow, so `repeat` is copied with copyOf. Without it,
                    // SharedDataHolder and the state would share one array, and a change made
                    // through either one would show in the other.
                    SharedDataHolder.data = data.copy(repeat = weekdays.data.repeat.copyOf())
                    show(
                        WeekdaysView(this, weekdays.data),
                        it.animationDirection
                    )
                }
            },

            { state ->
                state.switchWhenConditionChanges({ it is State.AwakeTime }) {
                    val awakeTime = it as State.AwakeTime
                    // This is a shallow copy: any array or mutable field inside the data is still
                    // shared with the state.
                    SharedDataHolder.data = awakeTime.data.copy()
                    show(
                        AwakeTimesView(this, awakeTime.data),
                        it.animationDirection
                    )
                }
            }
        )
    }

    companion object {

        /**
         * Builds the launch intent. It carries the first-time flag and sets IN_LEFT_OUT_RIGHT as
         * the finish animation extra.
         */
        fun createIntent(context: Context, firstTime: Boolean): Intent {
            val intent = Intent(context, RemindersActivity::class.java)
            intent.putExtra("KEY_FIRST_TIME", firstTime)
            intent.putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is read before super.onCreate, so firstTime is already set if the base class calls
        // initState or backCommand during its own onCreate. The current field value, false, is the
        // default when the extra is absent.
        firstTime = intent.getBooleanExtra("KEY_FIRST_TIME", firstTime)
        super.onCreate(savedInstanceState)
    }
}
