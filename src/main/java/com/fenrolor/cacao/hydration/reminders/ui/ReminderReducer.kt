/*
 * A pure state transition for the reminder screen, plus the starting reminders.
 */
package com.fenrolor.cacao.hydration.reminders.ui

import com.fenrolor.cacao.hydration.reminders.CustomReminders
import com.fenrolor.cacao.hydration.reminders.Weekdays

/**
 * All three time slots start with no days selected.
 */
fun defaultReminders(): CustomReminders =
  CustomReminders(
    morning = Weekdays.getNoDays(), afternoon = Weekdays.getNoDays(),
    evening = Weekdays.getNoDays()
  )

/**
 * `SaveCommand` carries the current `state.data` forward, while `SaveSuccessCommand` drops it.
 */
fun reduce(state: State, command: ReminderCommand): State =
  when (command) {
    is ReminderCommand.SetReminders -> State.WithReminders(command.reminder)
    is ReminderCommand.SaveCommand -> State.Save(state.data)
    is ReminderCommand.SaveSuccessCommand -> State.SaveSuccessful
  }
