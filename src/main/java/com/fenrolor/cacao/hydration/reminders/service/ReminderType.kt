/*
 * Defines three reminder kinds, one per part of the day.
 */
package com.fenrolor.cacao.hydration.reminders.service

enum class ReminderType {
  MORNING, AFTERNOON, EVENING
}
