/*
 * Combines three number pickers into a month, day and year selector that always holds a valid
 * calendar date, with optional lower and upper bounds and an optional block on dates after today.
 * Each picker change runs constrainDate, which first clamps the day to the month's length and then
 * pulls the date back inside any bound. The resulting date then goes to every registered listener.
 * setValue writes all three pickers and takes the same constraining and notification path.
 */
package com.fenrolor.customvaluepicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.picker.binding.TriplePickerBinding
import com.shawnlin.numberpicker.NumberPicker
import ui.extensions.applyDefaultStyle
import ui.extensions.dpToPx
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

class DatePicker(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding = TriplePickerBinding.inflate(LayoutInflater.from(context), this, false)
    private val yearPicker = binding.thirdPicker
    /**
     * The display order is month in the first picker, day in the second and year in the third.
     */
    private val monthPicker = binding.firstPicker
    private val dayPicker = binding.secondPicker

    //minimum date
    private var minDate: LocalDate? = null

    //maximum date
    private var maxDate: LocalDate? = null
    private var disableFutureDates = false
    private val dateChangedListeners: MutableList<(LocalDate) -> Unit> = mutableListOf()

    val date: LocalDate
        get() = LocalDate(yearPicker.value, monthPicker.value, dayPicker.value)

    init {
        yearPicker.apply {
            minValue = 1900
            maxValue = 2100
            setFormatter("%02d")
        }
        monthPicker.apply {
            // Month names are taken from a fixed date in UTC so the list always starts with January
            val monthValues =
                (0..11).map {
                    LocalDate(0L, DateTimeZone.UTC).plusMonths(it).toString("MMM")
                }
            // Values run 1..12, so each picker value equals Joda's monthOfYear and can be passed
            // straight to LocalDate.
            minValue = 1
            maxValue = monthValues.size
            displayedValues = monthValues.toTypedArray()
        }

        listOf(dayPicker, monthPicker, yearPicker).forEach { picker ->
            picker.applyDefaultStyle()
            picker.setOnValueChangedListener { picker, oldVal, newVal ->
                onPickerValueChanged(picker, oldVal, newVal)
            }
        }
        // Attributes are applied before the first constrainDate, so a future-date block set in XML
        // already holds when today's date is set below; no listener is registered yet at that
        // point.
        applyAttributes(attrs)
        constrainDate()
        addView(binding.root)
        setValue(LocalDate.now())
    }

    private fun onPickerValueChanged(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        if (oldVal != newVal) {
            constrainDate()
            this.dateChangedListeners.forEach { it(date) }
        }
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.DatePicker, 0, 0)
        try {
            this.setDisableFutureDates(
                a.getBoolean(R.styleable.DatePicker_disable_date_in_future, false)
            )
            this.setBorderColor(
                a.getInt(R.styleable.DatePicker_border_color, Color.BLACK)
            )
        } finally {
            a.recycle()
        }
    }

    /**
     * Clamping the day must come first, because the date getter builds a LocalDate and Joda throws
     * for a day the month lacks. Example: 31 January switched to February 2023 gives a maximum of
     * 28, so the day becomes 28 before date is read. Bound checks then correct the date through
     * setValue.
     */
    private fun constrainDate() {
        val maximumDay =
            LocalDate(yearPicker.value, monthPicker.value, 1).dayOfMonth().maximumValue
        dayPicker.maxValue = maximumDay
        if (dayPicker.value > maximumDay) {
            dayPicker.value = maximumDay
        }
        if (this.disableFutureDates && date > LocalDate.now()) {
            setValue(date = LocalDate.now())
        }
        val minDate = this.minDate
        if (minDate != null && date < minDate) {
            setValue(minDate)
        }
        val maxDate = this.maxDate
        if (maxDate != null && date > maxDate) {
            setValue(maxDate)
        }
    }

    fun addOnDateChangedListener(listener: (LocalDate) -> Unit) {
        dateChangedListeners.add(listener)
    }

    fun setDisableFutureDates(disableFetureDates: Boolean) {
        this.disableFutureDates = disableFetureDates
    }

    fun getMaxValue(): LocalDate? {
        return maxDate
    }

    fun getMinValue(): LocalDate? {
        return minDate
    }

    /**
     * The bound is only stored here; it is enforced the next time constrainDate runs, on a picker
     * change or a setValue call.
     */
    fun setMaxValue(maxDate: LocalDate?) {
        this.maxDate = maxDate
    }

    fun setMinValue(minDate: LocalDate?) {
        this.minDate = minDate
    }

    fun setBorderColor(@ColorInt color: Int?) {
        color?.let {
            (binding.overlay.background?.mutate() as? GradientDrawable)?.run {
                this.setStroke(2.dpToPx(), it)
                binding.overlay.background = this
            }
        }
    }

    /**
     * The day maximum is raised to the target month's length before the day is set, so a day such
     * as 31 is not cut by the range left over from the previous month. Listeners receive the date
     * after constraining, which may differ from the argument.
     */
    fun setValue(date: LocalDate) {
        yearPicker.apply {
            value = date.year
        }
        dayPicker.apply {
            maxValue = date.dayOfMonth().maximumValue
            value = date.dayOfMonth
        }
        monthPicker.apply {
            value = date.monthOfYear
        }
        constrainDate()
        this.dateChangedListeners.forEach { it(this.date) }
    }
}
