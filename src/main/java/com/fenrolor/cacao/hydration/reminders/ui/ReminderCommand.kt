/*
 * Commands that `reduce` consumes: one carries new reminders, and the other two drive the save
 * flow.
 */
package com.fenrolor.cacao.hydration.reminders.ui

import com.fenrolor.cacao.hydration.reminders.CustomReminders

sealed class ReminderCommand {
  class SetReminders(val reminder: CustomReminders) : ReminderCommand()
  object SaveCommand : ReminderCommand()
  object SaveSuccessCommand : ReminderCommand()
}
