package com.fenrolor.fullcalendar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.fullcalendar.databinding.DetailedCalendarBinding
import java.util.TreeMap
import org.joda.time.LocalDate

/**
 * The full calendar screen's content: a header with the shown year and a close button, the
 * weekday names, the calendar itself, the readiness and wellness legend and the buttons that edit
 * the periods. The primary button starts editing and then saves; the secondary one cancels.
 */
class DetailedCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = DetailedCalendarBinding.inflate(LayoutInflater.from(context), this, true)
    private val calendar = binding.fullCalendarView
    private var onDataEntry: ((TreeMap<LocalDate, LocalDate?>) -> Unit)? = null
    private var isEditEnabled = false
    private var hasReadiness = false
    private var hasWellness = false

    init {
        // Weekday names in the calendar's column order, Monday first unless weeks start on Sunday.
        (0 until 7).map { (it + 7 - calendar.mondayOffset) % 7 }.forEach { dayIndex ->
            binding.weekdaysHeaderView.addView(TextView(context).apply {
                text = LocalDate.now().withDayOfWeek(dayIndex + 1).toString("EEE")
                gravity = Gravity.CENTER
            }, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        calendar.yearListener = { year -> binding.yearTitle.text = year.toString() }
        binding.primaryButton.setOnClickListener {
            if (calendar.getMode() == Mode.Edit) {
                onDataEntry?.invoke(calendar.getPeriods())
                setMode(Mode.View)
            } else {
                calendar.saveState()
                setMode(Mode.Edit)
            }
        }
        binding.secondaryButton.setOnClickListener {
            calendar.restoreState()
            setMode(Mode.View)
        }
        setMode(Mode.View)
    }

    private fun setMode(mode: Mode) {
        calendar.setMode(mode)
        val editing = mode == Mode.Edit
        binding.bottomControls.visibility = if (isEditEnabled) View.VISIBLE else View.GONE
        binding.primaryButton.setText(if (editing) R.string.calendar_save_periods else R.string.calendar_edit_periods)
        binding.secondaryButton.visibility = if (editing) View.VISIBLE else View.GONE
        binding.readinessAndWellnessLegend.visibility =
            if (!editing && (hasReadiness || hasWellness)) View.VISIBLE else View.GONE
    }

    fun setDate(date: LocalDate) {
        binding.yearTitle.text = date.year.toString()
        calendar.scrollToMonth(date)
    }

    fun setOnDataEntryListener(listener: (TreeMap<LocalDate, LocalDate?>) -> Unit) {
        onDataEntry = listener
    }

    fun setOnCloseClickListener(listener: () -> Unit) {
        binding.closeButton.setOnClickListener { listener() }
    }

    /**
     * Without data the calendar shows no markers; editing is offered only when enabled.
     */
    fun setCalendarData(data: CalendarData? = null, isEditEnabled: Boolean) {
        this.isEditEnabled = isEditEnabled
        if (data != null) calendar.setDatesAndSegments(data)
        calendar.markDataReady()
        setMode(if (isEditEnabled) calendar.getMode() else Mode.View)
    }

    fun setFertilityData(wellnessScores: Map<LocalDate, Float>?, readinessScores: Map<LocalDate, Float>?) {
        hasWellness = !wellnessScores.isNullOrEmpty()
        hasReadiness = !readinessScores.isNullOrEmpty()
        calendar.setScores(wellnessScores, readinessScores)
    }

    /**
     * Shows the legend entries of the scores that were given.
     */
    fun showFertilityData() {
        binding.readinessLegendContainer.visibility = if (hasReadiness) View.VISIBLE else View.GONE
        binding.wellnessLegendContainer.visibility = if (hasWellness) View.VISIBLE else View.GONE
        setMode(calendar.getMode())
    }
}
