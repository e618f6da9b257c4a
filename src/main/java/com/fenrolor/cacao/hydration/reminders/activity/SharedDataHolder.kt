/*
 * Holds one untyped global value, which reduce casts to ReminderView.Data; reading it before any
 * assignment throws.
 */
package com.fenrolor.cacao.hydration.reminders.activity

object SharedDataHolder {
    lateinit var data: Any
}
