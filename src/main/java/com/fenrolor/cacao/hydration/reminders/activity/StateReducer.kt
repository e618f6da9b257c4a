/*
 * Computes the next screen from the current state and a navigation command. Forward commands
 * ignore the current state and slide the new screen in from the right. Back depends on the state
 * and on isFirstTime, and slides the new screen in from the left.
 */
package com.fenrolor.cacao.hydration.reminders.activity

import com.fenrolor.cacao.hydration.reminders.ui.ReminderView
import com.evnovia.navigationviewanimator.AnimationDirection

/**
 * Returns a new State without changing its arguments. Back from Weekdays or AwakeTime reads
 * SharedDataHolder.data instead of the state, so that holder must already contain
 * ReminderView.Data, or the cast fails.
 */
fun reduce(state: State, command: Command2): State {
    // Only Back looks at state. Back from Finish throws IllegalArgumentException: for example, a
    // second Back after Back from Intro has produced Finish.
    return when (command) {
        is Command2.Start -> State.Setup(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is Command2.Close -> State.Finish()
        is Command2.Reminder -> State.Reminder(AnimationDirection.IN_RIGHT_OUT_LEFT, command.data)
        is Command2.BackToReminder -> State.Reminder(AnimationDirection.IN_LEFT_OUT_RIGHT, command.data)
        is Command2.Weekdays -> State.Weekdays(AnimationDirection.IN_RIGHT_OUT_LEFT, command.data)
        is Command2.AwakeTime -> State.AwakeTime(AnimationDirection.IN_RIGHT_OUT_LEFT, command.data)
        is Command2.Back -> when (state) {
            is State.Finish -> throw IllegalArgumentException("Wrong state: $state")
            is State.Intro -> State.Finish()
            is State.Setup -> if (command.isFirstTime) {
                // During first-time setup, Back returns to Intro instead of closing the flow.
                State.Intro(AnimationDirection.IN_LEFT_OUT_RIGHT)
            } else {
                State.Finish()
            }
            is State.Reminders -> State.Finish()
            is State.Reminder -> if (command.isFirstTime) {
                State.Intro(AnimationDirection.IN_LEFT_OUT_RIGHT)
            } else {
                // Otherwise Back from a single reminder returns to the Reminders list.
                State.Reminders(AnimationDirection.IN_LEFT_OUT_RIGHT)
            }
            is State.Weekdays -> State.Reminder(AnimationDirection.IN_LEFT_OUT_RIGHT, SharedDataHolder.data as ReminderView.Data)
            is State.AwakeTime -> State.Reminder(AnimationDirection.IN_LEFT_OUT_RIGHT, SharedDataHolder.data as ReminderView.Data)
        }
    }
}
