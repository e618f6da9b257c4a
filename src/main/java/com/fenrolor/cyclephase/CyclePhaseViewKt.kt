/*
 * These view-binding helpers let renderers fill a FlippableCyclePhaseView's day counter, optional
 * message and common-symptoms block. Visibility follows nullability. A null day hides the front
 * day caption and number, a null message hides the message, and null symptom content hides the
 * symptoms caption, content and action views.
 */
package com.fenrolor.cyclephase

import android.view.View
import androidx.core.content.ContextCompat

/**
 * This methods help us with the decision of showing or hiding symptoms.
 */
internal fun FlippableCyclePhaseView.showSymptoms(content: String?) {
    bindSymptoms(content)
}

/**
 * This sets visibility only and leaves the symptoms text untouched.
 */
internal fun FlippableCyclePhaseView.setSymptomsVisible(visible: Boolean) {
    setSymptomsVisibility(visible)
}

fun FlippableCyclePhaseView.bindCycleDay(
    cyclePhaseDay: Int?,
    message: String? = null,
    dark: Boolean = false
) {
    val visibility = if (cyclePhaseDay != null) View.VISIBLE else View.GONE
    front.run {
        dayCaptionView.visibility = visibility
        daysView.visibility = visibility
    }
    if (cyclePhaseDay != null) {
        // For example, 5 gives "05", while 12 and -3 stay "12" and "-3".
        val dayText = cyclePhaseDay.toString().padStart(2, '0')
        front.daysView.text = dayText
        // The back face gets the same text, but only the front's visibility changes. On a null
        // day, both faces keep their old text.
        back.run { daysView.text = dayText }
    }
    // dark gives black day text, and the default gives white.
    val colorRes = if (dark) R.color.black else R.color.white
    val color = ContextCompat.getColor(context, colorRes)
    front.run {
        dayCaptionView.setTextColor(color)
        daysView.setTextColor(color)
    }

    if (message == null) {
        front.messageView.visibility = View.GONE
    } else {
        front.messageView.visibility = View.VISIBLE
        front.messageView.text = message
    }
}

private fun FlippableCyclePhaseView.bindSymptoms(content: String?) {
    front.run {
        setSymptomsVisibility(content != null)
        // The caption is set again on every call, even when it is hidden.
        commonSymptomsCaptionView.text = resources.getString(R.string.common_symptoms)
        commonSymptomsContentView.text = content
    }
}

private fun FlippableCyclePhaseView.setSymptomsVisibility(visibility: Boolean) {
    val visibleOrNot = if (visibility) View.VISIBLE else View.GONE
    front.run {
        commonSymptomsCaptionView.visibility = visibleOrNot
        commonSymptomsContentView.visibility = visibleOrNot
        commonSymptomsActionView.visibility = visibleOrNot
    }
}
