/*
 * Binds one calendar week row. It walks the row's day cells and sets each cell's markers, score
 * rings, background drawables, text color and click behaviour from the cell's date, today, the
 * current mode and the per-date data passed to bind. bind stores the mode first, then pairs each
 * child view with the date at the same index in the row's weekDays. A null date clears the cell,
 * and any other date goes through bindDay. bindDay asks the segment resolver once for the date's
 * segment type and shape and passes them to the background, text and pregnancy-week helpers. Every
 * helper reads the mode field, so the mode must be stored before any cell is bound.
 */
package com.fenrolor.fullcalendar

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import app.fullcalendar.databinding.DayCellBinding
import app.fullcalendar.databinding.WeekRowBinding
import org.joda.time.LocalDate
import java.util.TreeMap

/**
 * Keeps today and the click callback for its whole lifetime, while mode is replaced on each bind.
 */
class WeekRowView(
    weekBinding: WeekRowBinding,
    private val today: LocalDate,
    private val clickListener: (Mode, LocalDate) -> Unit
) : CalendarViewHolder(weekBinding) {

    /**
     * A lazy sequence over the row root's children, read again each time bind iterates it, so the
     * cell order follows the layout's child order.
     */
    private val dayViews = weekBinding.root.children
    /**
     * Stays View until the first bind, and click lambdas read it when a click fires.
     */
    private var mode: Mode = Mode.View

    /**
     * Markers and scores depend only on the passed flags and the mode, while backgrounds, text
     * color, the pregnancy marker and clicks also depend on the resolved segment.
     */
    private fun bindDay(
            dayBinding: DayCellBinding,
            date: LocalDate,
            hasSex: Boolean,
            hasNote: Boolean,
            @FloatRange(from = 0.0, to = 100.0) wellnessScore: Float?,
            @FloatRange(from = 0.0, to = 100.0) readinessScore: Float?,
            pregnancyWeekIndicator: Int?,
            segmentResolver: CycleSegments) {
        bindSexIcon(dayBinding, hasSex)
        bindNoteIcon(date, dayBinding, hasNote)
        bindScores(dayBinding, wellnessScore, readinessScore)
        // When there is no segment, type and shape are both null, so every helper below falls
        // through to its else branch.
        val segment = segmentResolver.segmentAt(date, mode == Mode.Edit)
        val type = segment?.first
        val shape = segment?.second
        val isPregnancy = type == SegmentType.PREGNANCY
        val resources = dayBinding.root.resources
        // isPregnancy only changes today's drawable here; any other date gets the past background
        // whatever its segment.
        dayBinding.backgroundView.background = getDayBackground(date, resources, isPregnancy)
        dayBinding.selectionView.background = getSegmentBackground(date, type, shape, resources)
        bindDayText(dayBinding, date, type, shape)
        // The due-date marker replaces the week number only on a PREGNANCY segment with END shape.
        bindPregnancyWeek(dayBinding, pregnancyWeekIndicator, type == SegmentType.PREGNANCY && shape == SegmentShape.END)
        setupDayClick(dayBinding, date, isPregnancy)
    }

    /**
     * Used for cells with no date; it also hides the score views, which resetDay leaves as they
     * were.
     */
    private fun clearDay(binding: DayCellBinding) {
        resetDay(binding)
        binding.wellnessView.visibility = View.GONE
        binding.readinessView.visibility = View.GONE
        binding.selectionView.background = null
    }

    /**
     * Turns clickability off but keeps any listener attached by an earlier bind.
     */
    private fun resetDay(binding: DayCellBinding) {
        with(binding) {
            root.isClickable = false
            selectionView.background = null
            sexMarkerView.visibility = View.GONE
            dayTextView.text = null
            noteMarkerView.visibility = View.GONE
            pregnancyEndView.visibility = View.GONE
            pregnancyTextView.visibility = View.GONE
            backgroundView.background = null
        }
    }

    /**
     * Only today is told apart: a pregnant today gets day_bg_today_pregnant, a plain today gets
     * day_bg_today, and future dates also get the past drawable.
     */
    private fun getDayBackground(date: LocalDate, resources: Resources, isPregnancy: Boolean): Drawable? {
        val backgroundRes = when {
            date == today -> {
                when (isPregnancy) {
                    true -> R.drawable.day_bg_today_pregnant
                    false -> R.drawable.day_bg_today
                }
            }
            else -> R.drawable.day_bg_view_mode_past
        }
        return ResourcesCompat.getDrawable(resources, backgroundRes, null)
    }

    private fun getSegmentBackground(
            date: LocalDate,
            segmentType: SegmentType?,
            segmentShape: SegmentShape?,
            resources: Resources): Drawable? {

        // Returns a resource id or null, and null leaves selectionView with no background.
        val backgroundRes: Int? = when (mode) {
            Mode.View -> when {
                // Today gets no segment layer in view mode, so only the today drawable from
                // getDayBackground shows.
                date == today -> null
                else -> when (segmentType) {
                    SegmentType.PERIOD -> R.drawable.day_bg_view_mode_period
                    SegmentType.PERIOD_PREDICTION -> R.drawable.day_bg_view_mode_prediction
                    SegmentType.FERTILE, SegmentType.OVULATION -> {
                        when {
                            // Fertile and ovulation days after today use the prediction variant;
                            // today and earlier dates use the plain fertile drawable.
                            date > today -> R.drawable.day_bg_view_mode_prediction_fertile
                            else -> R.drawable.day_bg_view_mode_fertile
                        }
                    }
                    SegmentType.PREGNANCY -> when {
                        // END is checked before the date, so the due date gets its drawable even
                        // when it lies in the future. A past day with SINGLE or null shape gets
                        // nothing.
                        segmentShape == SegmentShape.END -> R.drawable.day_bg_pregnant_due_date
                        date > today -> R.drawable.day_bg_view_mode_pregnant_future
                        segmentShape == SegmentShape.START || segmentShape == SegmentShape.MIDDLE -> R.drawable.day_bg_view_mode_pregnant
                        else -> null
                    }
                    else -> R.drawable.day_bg_view_mode_past
                }
            }
            Mode.Edit -> when {
                // In edit mode every future date gets the same drawable whatever its segment,
                // pregnancy included.
                date > today -> R.drawable.day_bg_edit_mode_future
                else -> when (segmentType) {
                    SegmentType.PERIOD_SELECTED -> when (segmentShape) {
                        SegmentShape.END -> R.drawable.day_bg_selected_period_end
                        // A one-day selected period reuses the start drawable, while an unselected
                        // single day has its own drawable.
                        SegmentShape.START, SegmentShape.SINGLE -> R.drawable.day_bg_selected_period_start
                        SegmentShape.MIDDLE -> R.drawable.day_bg_selected_period_middle
                        else -> null
                    }
                    SegmentType.PERIOD -> when (segmentShape) {
                        SegmentShape.END -> R.drawable.day_bg_edit_mode_period_end
                        SegmentShape.START -> R.drawable.day_bg_edit_mode_period_start
                        SegmentShape.SINGLE -> R.drawable.day_bg_edit_mode_period_single
                        SegmentShape.MIDDLE -> R.drawable.day_bg_edit_mode_period_middle
                        else -> null
                    }
                    SegmentType.PREGNANCY -> when {
                        segmentShape == SegmentShape.END -> R.drawable.day_bg_pregnant_due_date
                        date > today -> R.drawable.day_bg_view_mode_pregnant_future
                        segmentShape == SegmentShape.START || segmentShape == SegmentShape.MIDDLE -> R.drawable.day_bg_view_mode_pregnant
                        else -> null
                    }
                    else -> when {
                        // Past unsegmented days get the past drawable, but today gets none in edit
                        // mode.
                        date < today -> R.drawable.day_bg_view_mode_past
                        else -> null
                    }
                }
            }
        }
        return backgroundRes?.let { ResourcesCompat.getDrawable(resources, backgroundRes, null) }
    }

    private fun setupDayClick(dayBinding: DayCellBinding, date: LocalDate, isPregnancy: Boolean) {
        // Example: in edit mode, tomorrow or any pregnancy day becomes unclickable; in view mode
        // every dated cell is clickable.
        if (mode == Mode.Edit && (date.isAfter(today) || isPregnancy)) {
            dayBinding.root.isClickable = false
        } else {
            dayBinding.root.isClickable = true
            // The lambda reads mode when the click happens, not when the cell was bound, so a
            // later bind with a new mode changes what this click reports.
            dayBinding.root.setOnClickListener { clickListener(mode, date) }
        }
    }

    private fun bindNoteIcon(date: LocalDate, dayBinding: DayCellBinding, hasNote: Boolean) {
        // White is used on today's filled background and black elsewhere; the tint is set even
        // when the marker stays hidden.
        val colorRes = if (date == today) R.color.white else R.color.black
        val tintColor = ColorStateList.valueOf(ContextCompat.getColor(dayBinding.root.context, colorRes))
        dayBinding.noteMarkerView.imageTintList = tintColor
        dayBinding.noteMarkerView.visibility = if (hasNote) View.VISIBLE else View.GONE
    }

    /**
     * The two branches cover every case. For example, with indicator 12 on a day that is not the
     * last, the text shows "12" and the end marker is hidden.
     */
    private fun bindPregnancyWeek(dayBinding: DayCellBinding, pregnancyWeekIndicator: Int?, isLastDayOfPregnancy: Boolean) {
        when {
            isLastDayOfPregnancy -> {
                dayBinding.pregnancyTextView.visibility = View.GONE
                dayBinding.pregnancyEndView.visibility = View.VISIBLE
            }
            !isLastDayOfPregnancy -> {
                dayBinding.pregnancyEndView.visibility = View.GONE
                if (pregnancyWeekIndicator != null) {
                    dayBinding.pregnancyTextView.visibility = View.VISIBLE
                    dayBinding.pregnancyTextView.text = pregnancyWeekIndicator.toString()
                } else {
                    dayBinding.pregnancyTextView.visibility = View.GONE
                }
            }
        }
    }

    private fun bindSexIcon(dayBinding: DayCellBinding, hasSex: Boolean) {
        if (hasSex) {
            dayBinding.sexMarkerView.visibility = View.VISIBLE
            dayBinding.sexMarkerView.setImageResource(R.drawable.ic_sex)
        } else {
            dayBinding.sexMarkerView.visibility = View.GONE
        }
    }

    /**
     * Text color is chosen in priority order: today first, then future days in edit mode, then the
     * segment.
     */
    private fun bindDayText(dayBinding: DayCellBinding, date: LocalDate, segmentType: SegmentType?, segmentShape: SegmentShape?) {
        dayBinding.dayTextView.text = date.dayOfMonth.toString()
        val isToday = date == today
        // Keeps the current typeface family and changes only its style.
        dayBinding.dayTextView.setTypeface(dayBinding.dayTextView.typeface, if (isToday) Typeface.BOLD else Typeface.NORMAL)
        val colorRes = when {
            isToday -> R.color.white
            date > today && mode == Mode.Edit -> {
                R.color.future_day_text_color
            }
            else -> when (segmentType) {
                SegmentType.PERIOD_SELECTED -> when (segmentShape) {
                    // Example: a selected period's START, END or SINGLE day gets white text, while
                    // a MIDDLE day gets the period color.
                    SegmentShape.END, SegmentShape.START, SegmentShape.SINGLE -> R.color.white
                    else -> R.color.period
                }
                SegmentType.PERIOD -> when (mode) {
                    // Unselected period days are colored only in edit mode, and they are black in
                    // view mode.
                    Mode.Edit -> R.color.period
                    else -> R.color.black
                }
                else -> R.color.black
            }
        }
        val tintColor = ContextCompat.getColor(dayBinding.root.context, colorRes)
        dayBinding.dayTextView.setTextColor(tintColor)
    }

    /**
     * Each ring appears only when its score exists and the mode is not Edit, and the score goes to
     * setProgress as a value from 0 to 100.
     */
    private fun bindScores(dayBinding: DayCellBinding,
                           wellnessScore: Float?,
                           readinessScore: Float?) {
        when {
            readinessScore != null && mode != Mode.Edit -> {
                dayBinding.readinessView.visibility = View.VISIBLE
                dayBinding.readinessView.setProgress(readinessScore)
            }
            else -> dayBinding.readinessView.visibility = View.GONE
        }
        when {
            wellnessScore != null && mode != Mode.Edit -> {
                dayBinding.wellnessView.visibility = View.VISIBLE
                dayBinding.wellnessView.setProgress(wellnessScore)
            }
            else -> dayBinding.wellnessView.visibility = View.GONE
        }
    }

    override fun bind(
            rowRepresentation: CalendarRow,
            mode: Mode,
            daysWithSex: List<LocalDate>,
            daysWithNote: List<LocalDate>,
            wellnessScores: TreeMap<LocalDate, Float>?,
            readinessScores: TreeMap<LocalDate, Float>?,
            daysWithPregnancyWeekIndicator: Map<LocalDate, Int>,
            segmentResolver: CycleSegments) {
        // Set before any cell is bound, since every helper and every click lambda reads this
        // field.
        this.mode = mode
        // Any row that is not a WeekRow throws here.
        val rowData = rowRepresentation as CalendarRow.WeekRow
        val weekDates = rowData.weekDays
        dayViews.forEachIndexed { index, dayView ->
            val weekData = weekDates[index]
            // Looked up for every cell, but only used when the date is not null.
            val pregnancyWeekData = daysWithPregnancyWeekIndicator[weekData]
            val dayBinding = DayCellBinding.bind(dayView)
            if (weekData == null) {
                // Cell without a date
                clearDay(dayBinding)
            } else {
                // Each contains scans its list once for every dated cell.
                val hasSex = daysWithSex.contains(weekData)
                val hasNote = daysWithNote.contains(weekData)
                // A null map gives a null score, which hides that ring.
                val wellnessScore = wellnessScores?.get(weekData)
                val readinessScore = readinessScores?.get(weekData)
                bindDay(dayBinding, weekData, hasSex, hasNote, wellnessScore, readinessScore, pregnancyWeekData, segmentResolver)
            }
        }
    }
}
