/*
 * Serializable states, each carrying a CustomReminders payload. SaveSuccessful resets the payload
 * to defaultReminders() and also carries the clear marker.
 */
package com.fenrolor.cacao.hydration.reminders.ui

import com.fenrolor.cacao.hydration.reminders.CustomReminders
import com.fenrolor.cacao.rxfeedback.RxFeedbackView
import java.io.Serializable

sealed class State(val data: CustomReminders) : Serializable {
    class WithReminders(reminders: CustomReminders) : State(reminders)

    class Save(reminders: CustomReminders)
        : State(reminders)

    object SaveSuccessful
        : State(defaultReminders()), RxFeedbackView.ClearMarker
}
