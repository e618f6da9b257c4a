/*
 * Defines the screens of the reminder flow that reduce moves between. Each state carries the
 * AnimationDirection used to animate the switch to it.
 */
package com.fenrolor.cacao.hydration.reminders.activity

import com.fenrolor.cacao.hydration.reminders.ui.ReminderView
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

/**
 * Subclasses pass their direction here, so callers can read animationDirection without checking
 * the subtype.
 */
sealed class State(val animationDirection: AnimationDirection) : Serializable {

    data class Intro(val direction: AnimationDirection) : State(direction)
    data class Setup(val direction: AnimationDirection) : State(direction)
    data class Reminders(val direction: AnimationDirection) : State(direction)
    /**
     * Reminder, Weekdays and AwakeTime carry the reminder being edited from screen to screen.
     */
    data class Reminder(val direction: AnimationDirection, val data: ReminderView.Data) : State(direction)
    data class Weekdays(val direction: AnimationDirection, val data: ReminderView.Data) : State(direction)
    data class AwakeTime(val direction: AnimationDirection, val data: ReminderView.Data) : State(direction)

    // The finished flow never carries a result.
    data class Finish(override val result: Nothing? = null) : State(AnimationDirection.NOTHING), ResultProvider

}
