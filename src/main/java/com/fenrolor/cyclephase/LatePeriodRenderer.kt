/*
 * Fills a card for a late predicted period: the late details, the illustration, the title, the
 * cycle day, an optional start-period button and the symptoms.
 */
package com.fenrolor.cyclephase

import android.view.View

class LatePeriodRenderer : CyclePhaseRenderer<CyclePhase.PredictedPeriodLate> {
    override val phaseClass = CyclePhase.PredictedPeriodLate::class
    override fun render(cyclePhase: CyclePhase.PredictedPeriodLate, view: FlippableCyclePhaseView) {
        view.front.additionalInfoView.setupForLate(cyclePhase.fertile, cyclePhase.daysLate)
        view.setBackground(R.drawable.late)
        view.front.titleView.text = view.resources.getString(R.string.period_late)
        view.bindCycleDay(cyclePhase.day)
        with(view.front.periodButton) {
            // The button shows only when the phase allows starting a period, and it calls the
            // card's onStartPeriod.
            visibility = if (cyclePhase.startPeriodAllowed) View.VISIBLE else View.GONE
            text = view.resources.getString(R.string.start_period)
            setOnClickListener { view.onStartPeriod?.invoke() }
        }
        view.showSymptoms(cyclePhase.actionContent)
    }
}
