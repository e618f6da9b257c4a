/*
 * Shows one cycle as a list row: a date range, a cycle bar view, a capitalized days label, and an
 * edit or details icon. The two flags come from XML attributes in init, and the quameLorData
 * setter reads them each time it fills the views. Assigning null leaves the views unchanged.
 */
package com.fenrolor.cyclelogbars

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import app.cycle.binding.QuameLorItemBinding
import app.quamelor.applyClickableRipple

import com.fenrolor.cyclelogbars.model.BarData
import com.fenrolor.cyclephase.R

import org.joda.time.LocalDate

class QuameLorItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: QuameLorItemBinding = QuameLorItemBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Read once from the showAsEstimate attribute; when true, an estimate prefix is added to the
     * end date.
     */
    val showAsEstimated: Boolean
    /**
     * Read only by the data setter, so a change takes effect on the next quameLorData assignment.
     */
    var showEditIcon: Boolean

    var quameLorData: BarData.QuameLorData? = null
        set(value) {
            field = value
            value?.also { data ->
                setBackgroundResource(R.color.white)
                // The start date shows a year only when the cycle ends in a different year; the
                // end date always shows one.
                val startDate = formatDate(
                    data.cycleStart,
                    data.cycleStart.year != data.cycleEnd.year
                )
                val endDate = formatDate(
                    data.cycleEnd,
                    true,
                    showAsEstimated
                )
                binding.cycleIntervalView.text = "$startDate - $endDate"

                binding.quameLorView.quameLorData = data

                var days = context.getString(R.string.days)
                // The empty check guards get(0); only the first character is upper-cased, and the
                // rest is kept as is.
                if (days.isNotEmpty()) {
                    days = days.get(0).toString().uppercase() + days.substring(1)
                }
                binding.cycleLengthView.text = days
                binding.iconView.setImageResource(
                    when (showEditIcon) {
                        true -> R.drawable.ic_cycle_item_edit
                        false -> R.drawable.ic_cycle_item_details
                    }
                )
            }
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.QuameLorItem).also {
            showAsEstimated = it.getBoolean(R.styleable.QuameLorItem_showAsEstimate, false)
            showEditIcon = it.getBoolean(R.styleable.QuameLorItem_showEditIcon, false)
            it.recycle()
        }
        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))
        applyClickableRipple()
    }

    /**
     * When asEstimate is set, the estimate-prefix resource is used as a format string that
     * receives the formatted date.
     */
    private fun formatDate(date: LocalDate, showYear: Boolean = false, asEstimate: Boolean = false): String {
        return (if (showYear) "MMM d, yyyy" else "MMM d").let { format ->
            when (asEstimate) {
                true -> resources.getString(R.string.date_with_estimate_prefix)
                    .format(date.toString(format))
                false -> date.toString(format)
            }
        }
    }
}
