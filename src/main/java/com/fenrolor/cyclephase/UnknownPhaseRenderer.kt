/*
 * Draws the no-data phase and uses the day value to choose what the day area shows. A null or
 * negative day, or Int.MAX_VALUE, hides the symptoms and shows a too-far message instead of a
 * number. Any other day shows a no-data caption and the day in dark text. The log-period button is
 * visible only when starting a period is allowed.
 */
package com.fenrolor.cyclephase

import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlin.reflect.KClass

class UnknownPhaseRenderer : CyclePhaseRenderer<CyclePhase.NoData> {
    override val phaseClass: KClass<CyclePhase.NoData> =
        CyclePhase.NoData::class

    override fun render(
        cyclePhase: CyclePhase.NoData,
        view: FlippableCyclePhaseView,
    ) {
        view.front.additionalInfoView.hide()
        view.setBackground(R.drawable.unknown)
        view.front.titleView.setText(view.resources.getString(R.string.no_data))
        view.front.periodButton.isVisible = cyclePhase.startPeriodAllowed
        view.front.periodButton.setText(view.resources.getString(R.string.log_period))
        view.front.periodButton.setOnClickListener {
            view.onLogPeriod?.invoke()
        }
        val msgDays = cyclePhase.day
        // Null and negative days both give the too-far-past text and MAX_VALUE gives the
        // too-far-future text, and each of these passes a null day, so no number is shown.
        when {
            msgDays == null -> {
                view.setSymptomsVisible(false)
                view.bindCycleDay(null, view.resources.getString(R.string.period_too_far_past))
            }
            msgDays < 0 -> {
                view.setSymptomsVisible(false)
                view.bindCycleDay(null, view.resources.getString(R.string.period_too_far_past))
            }
            msgDays == Int.MAX_VALUE -> {
                view.setSymptomsVisible(false)
                view.bindCycleDay(null, view.resources.getString(R.string.period_too_far_future))
            }
            else -> {
                // The symptom area is reused for a fixed no-data caption and message, with its
                // action view hidden.
                view.front.commonSymptomsCaptionView.isVisible = true
                view.front.commonSymptomsContentView.isVisible = true
                view.front.commonSymptomsActionView.isGone = true
                view.front.commonSymptomsCaptionView.text = view.resources.getString(R.string.period_no_data)
                view.front.commonSymptomsContentView.text = view.resources.getString(R.string.post_partum_message)
                // The shown value is day plus one in dark text, so day 0 displays as 1.
                // MAX_VALUE is handled above, so the addition cannot overflow.
                view.bindCycleDay(msgDays + 1, dark = true)
            }
        }
    }
}
