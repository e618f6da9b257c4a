/*
 * Renders one pregnancy week card. setCyclePhase picks the matching entry from the
 * PregnancyWeekInfo list and passes its fields to renderData. renderData then sets visibility,
 * images, labels, measurement texts and button listeners on the inflated binding. If no entry
 * matches, only the cycle log view changes. The two callback properties are read only when a click
 * happens, so they can be assigned before or after setCyclePhase.
 */
package com.fenrolor.cyclephase.pregnancy

import android.content.Context
import android.util.AttributeSet
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenrolor.cyclephase.CyclePhase
import com.fenrolor.cyclephase.R
import databinding.ComponentPhaseViewPregnancyBinding
import kotlin.math.abs
import kotlin.math.round

class PregnancyWeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    companion object {
        /**
         * Week value that marks the due-date entry; setCyclePhase looks it up when daysUntilDue is
         * 0, and renderData keeps the indicators visible for it even though it is above 41.
         */
        const val DUE_DAY_SPECIAL_INDEX = 9999
    }

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout itself.
     */
    private val binding: ComponentPhaseViewPregnancyBinding =
        ComponentPhaseViewPregnancyBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Invoked by both labor buttons; while null, their clicks do nothing.
     */
    var onWentIntoLabor: (() -> Unit)? = null
    var onCycleLog: (() -> Unit)? = null

    /**
     * A null value shows the "none" string instead of a number, still followed by the unit; e.g.
     * 12.34 with 1 decimal gives "12.3" plus the unit text.
     */
    private fun format(value: Float?, unitRes: Int, decimalPoints: Int): String {
        val valueString = when (value) {
            null -> resources.getString(R.string.value_none)
            else -> roundAndShorten(value, decimalPoints)
        }
        val unit = resources.getString(unitRes)
        return "$valueString $unit"
    }

    /**
     * Both bounds get the same multiplier and rounding, and the unit is printed once after the
     * upper bound; a null range prints the "none" string with the unit.
     */
    private fun formatRange(range: Range<Float>?, unitRes: Int, decimalPoints: Int, multiplier: Float = 1f): String {
        return if (range == null) {
            val valueString = resources.getString(R.string.value_none)
            val unit = resources.getString(unitRes)
            "$valueString $unit"
        } else {
            val start = roundAndShorten(range.lower, decimalPoints, multiplier)
            val end = roundAndShorten(range.upper, decimalPoints, multiplier)
            val unit = resources.getString(unitRes)
            "$start - $end $unit"
        }
    }

    /**
     * week is the matched entry's week value, which setCyclePhase compared with cyclePhase.week -
     * 1 or DUE_DAY_SPECIAL_INDEX, and every branch below keys on it.
     */
    private fun renderData(
        week: Int,
        title: String,
        info: String,
        endPregnancyAllowed: Boolean,
        isSiUnits: Boolean? = null,
        daysToDueDate: Int? = null,
        todayDayOfWeek: Int? = null,
        weight: Range<Float>? = null,
        length: Float? = null,
    ) {

        // INDICATORS: hidden after week 41, except for the due date
        binding.indicators.apply {
            if (week > 41 && week != DUE_DAY_SPECIAL_INDEX) {
                visibility = View.GONE
            } else {
                // Indicators are only updated when the day of week is known; otherwise they keep
                // their last state but are still shown.
                todayDayOfWeek?.let { updateIndicators(dayOfWeek = it) }
                visibility = View.VISIBLE
            }
        }

        // WEEK IMAGE: 
        binding.weekImage.apply {
            val weekImageRes = when {
                daysToDueDate == 0 -> R.drawable.pregnancy_week_due_date
                // The drawable is found by name using the value plus one, e.g. week 10 loads
                // pregnancy_week_11; values 0 to 2 get no image, and INVISIBLE keeps the view's
                // space in the layout.
                week in 3..41 -> context.getDrawableResource("pregnancy_week_${week + 1}")
                // Also catches DUE_DAY_SPECIAL_INDEX when daysToDueDate is not 0.
                week > 41 -> R.drawable.pregnancy_week_labor
                else -> null
            }

            if (weekImageRes == null) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                setImageResource(weekImageRes)
            }
        }


        // ELLIPSE IMAGE:
        binding.ellipseImage.apply {
            val ellipseRes = when {
                // The due-date check comes first, so a value in 0..41 with zero days left still
                // hides the ellipse.
                daysToDueDate == 0 -> null
                week in 0..35 -> R.drawable.ellipse_light
                week in 36..41 -> R.drawable.ellipse_normal
                else -> null
            }

            if (ellipseRes == null) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                setImageResource(ellipseRes)
            }
        }


        // WEEK LABEL
        binding.weekLabel.text = when {
            daysToDueDate == 0 -> resources.getString(R.string.due_date)
            week > 41 -> resources.getString(R.string.pregnancy_mode)
            // Week value 0 shows the day number instead, formatted with todayDayOfWeek, which may
            // be null here.
            week == 0 -> resources.getString(R.string.day_number, todayDayOfWeek)
            else -> resources.getString(R.string.week_number, week)
        }

        // DAYS TEXT label
        binding.daysText.apply {
            if (daysToDueDate == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = when {
                    // Days past due are shown as a positive count, e.g. -3 becomes 3.
                    daysToDueDate < 0 -> resources.getString(R.string.days_past_due_date, abs(daysToDueDate))
                    daysToDueDate > 0 -> resources.getString(R.string.days_until_due_date, daysToDueDate)
                    else -> resources.getString(R.string.its_today)
                }
            }
        }

        binding.laborNotice.apply {
            // Unlike the indicators, the notice stays visible through 42 and is hidden from 43 on,
            // including for DUE_DAY_SPECIAL_INDEX.
            visibility = if (week > 42) View.GONE else View.VISIBLE
        }

        binding.laborSection.apply {
            if (endPregnancyAllowed) {
                // Any value outside 0..36, negative ones and DUE_DAY_SPECIAL_INDEX included, falls
                // through to the late button.
                when {
                    // weeks 0-20 - no labor button
                    week in 0..20 -> {
                        visibility = View.GONE
                    }

                    // weeks 21-36
                    // - show labor button mid
                    week in 21..36 -> {
                        visibility = View.VISIBLE
                        binding.laborButtonMid.visibility = View.VISIBLE
                        binding.laborButtonLate.visibility = View.GONE
                    }

                    // later weeks
                    // - show labor button late
                    else -> {
                        visibility = View.VISIBLE
                        binding.laborButtonMid.visibility = View.GONE
                        binding.laborButtonLate.visibility = View.VISIBLE
                    }
                }
            } else {
                // ending the pregnancy not allowed - no labor button
                visibility = View.GONE
            }
        }


        // Pregnancy description
        binding.titleText.text = title
        binding.infoText.text = info

        // Weight and length
        binding.apply {
            // The group is hidden only when both values are null; a single missing value still
            // shows the group with a "none" text.
            val shouldRenderMeasurements = weight != null || length != null
            measurementsGroup.visibility = if (shouldRenderMeasurements) View.VISIBLE else View.GONE
            // When isSiUnits is null the texts keep their previous content; setCyclePhase always
            // passes a non-null value.
            if (isSiUnits != null) {
                weightText.text = if (isSiUnits) {
                    formatRange(weight, R.string.gram_unit, 0)
                } else {
                    // Show pounds once the lower weight bound is above 1 lb (16 oz)
                    // Ounces are converted to pounds by multiplying with 1/16
                    if ((weight?.lower ?: 0f) > 16f) {
                        // Only the lower bound decides the unit; e.g. 20 to 24 oz becomes "1.25 -
                        // 1.50" followed by the pounds unit.
                        formatRange(weight, R.string.pounds_unit, 2, multiplier = 1/16f)
                    } else {
                        formatRange(weight, R.string.ounce_unit, 2)
                    }
                }

                lengthText.text = if (isSiUnits) {
                    format(length, R.string.cm_unit, 1)
                } else {
                    format(length, R.string.inch_unit, 2)
                }
            }
        }


        // Listeners are set again on every render, replacing earlier ones.
        binding.laborButtonMid.setOnClickListener { onWentIntoLabor?.invoke() }
        binding.laborButtonLate.setOnClickListener { onWentIntoLabor?.invoke() }
    }

    private fun roundAndShorten(number: Float, decimals: Int, multiplier: Float = 1f): String {
        // Always rounds to two decimals first, then formats to the requested count, e.g. 123.456
        // with 0 decimals becomes 123.46 and then "123"; String.format uses the default locale, so
        // the decimal separator follows the device.
        val roundedWeight = round(number * multiplier * 100.0f) / 100.0f
        return String.format(
            "%.${decimals}f", roundedWeight
        )
    }

    /**
     * Cycle log visibility is set before the lookup, so it changes even when no entry matches and
     * nothing else is rendered.
     */
    fun setCyclePhase(cyclePhase: CyclePhase.PregnancyWeek, pregnancyInfoModel: List<PregnancyWeekInfo>, allowCycleLog: Boolean) {
        binding.cycleLogView.apply {
            if (allowCycleLog) {
                visibility = View.VISIBLE
                setOnClickListener { onCycleLog?.invoke() }
            } else {
                visibility = View.GONE
            }
        }

        // get phase info
        val activeInfo = pregnancyInfoModel.firstOrNull {
            // A due date of today overrides the week number; otherwise week 12 matches the entry
            // whose week is 11.
            val targetWeekIndex = when (cyclePhase.daysUntilDue) {
                // we match 0-41 week indices and additionally due date label
                0 -> PregnancyWeekView.DUE_DAY_SPECIAL_INDEX
                else -> cyclePhase.week - 1
            }
            it.week == targetWeekIndex
        }

        activeInfo?.let { info ->
            val weight = if (cyclePhase.isSiUnits) info.weightGram else info.weightOunces
            val length = if (cyclePhase.isSiUnits) info.lengthCentimeters else info.lengthInches
            renderData(
                week = info.week,
                title = info.title,
                info = info.info,
                endPregnancyAllowed = cyclePhase.endPregnancyAllowed,
                isSiUnits = cyclePhase.isSiUnits,
                daysToDueDate = cyclePhase.daysUntilDue,
                todayDayOfWeek = cyclePhase.dayOfWeek,
                weight = weight,
                length = length,
            )
        }
    }
}
