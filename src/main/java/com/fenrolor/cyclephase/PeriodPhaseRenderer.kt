/*
 * Draws the period phase, where the period button ends the period. The countdown targets
 * ovulation, or the next period when no ovulation day is known. The background steps through nine
 * drawables as the period goes on, and the title depends on whether the cycle is fertile.
 */
package com.fenrolor.cyclephase

import androidx.core.view.isInvisible
import kotlin.reflect.KClass

class PeriodPhaseRenderer : CyclePhaseRenderer<CyclePhase.Period> {

    override val phaseClass: KClass<CyclePhase.Period> =
        CyclePhase.Period::class

    private fun periodDayDrawable(cyclePhaseDay: Int?, totalDays: Int): Int {
        val fractions = listOf(
            R.drawable.period_day_1,
            R.drawable.period_day_2,
            R.drawable.period_day_3,
            R.drawable.period_day_4,
            R.drawable.period_day_5,
            R.drawable.period_day_6,
            R.drawable.period_day_7,
            R.drawable.period_day_8,
            R.drawable.period_day_9
        )
        // fraction is the number of drawables per period day; with totalDays 5 it is 1.8, so day 1
        // maps to index 0, day 3 to 3.6 truncated to 3, and day 5 to 7.2 truncated to 7.
        val fraction = 1.0 / totalDays * fractions.size
        return if (cyclePhaseDay == null)
            fractions[0]
        else
            fractions[((cyclePhaseDay - 1) * fraction).toInt()]
    }

    override fun render(
        cyclePhase: CyclePhase.Period,
        view: FlippableCyclePhaseView,
    ) {
        view.front.periodButton.apply {
            // isInvisible keeps the button's space in the layout when ending the period is not
            // allowed, unlike the isGone and isVisible calls in the other renderers, which remove
            // it.
            isInvisible = !cyclePhase.endPeriodAllowed
            setText(view.resources.getString(R.string.end_period))
            setOnClickListener {
                view.onEndPeriod?.invoke()
            }
        }
        with(view.front.additionalInfoView) {
            if (cyclePhase.daysToOvulation == null) {
                setupForPeriodNonOvulatory(cyclePhase.daysToNextPeriod)
            } else {
                setupForPeriod(cyclePhase.daysToOvulation)
            }
        }
        view.setBackground(
            periodDayDrawable(
                cyclePhase.day,
                cyclePhase.totalDaysInPeriod
            )
        )

        when {
            cyclePhase.fertile -> {
                view.front.titleView.setText(view.resources.getString(R.string.period_cycle))
            }
            !cyclePhase.fertile -> {
                view.front.titleView.setText(view.resources.getString(R.string.period))
            }
        }
        view.bindCycleDay(cyclePhase.day)
        view.showSymptoms(cyclePhase.actionContent)
    }
}
