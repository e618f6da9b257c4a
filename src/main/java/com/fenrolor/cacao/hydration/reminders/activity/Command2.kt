/*
 * Lists the navigation events that reduce turns into screen states; the data-carrying cases pass
 * the edited reminder's ReminderView.Data on to the next screen.
 */
package com.fenrolor.cacao.hydration.reminders.activity

import com.fenrolor.cacao.hydration.reminders.ui.ReminderView

sealed class Command2 {

    object Start : Command2()
    object Close : Command2()
    /**
     * In reduce, isFirstTime decides whether Back from Setup or Reminder leads to Intro.
     */
    data class Back(val isFirstTime: Boolean) : Command2()
    data class Reminder(val data: ReminderView.Data) : Command2()
    data class BackToReminder(val data: ReminderView.Data) : Command2()
    data class Weekdays(val data: ReminderView.Data) : Command2()
    data class AwakeTime(val data: ReminderView.Data) : Command2()

}
