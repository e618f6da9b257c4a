/*
 * Builds the flat row list behind a scrolling calendar, from about seven years before today to two
 * years after, and binds each row with the current marks, scores and period state. The constructor
 * lays out month header and week rows once. It also starts inflating a pool of week row bindings
 * in the background and calls onReady once that pool is full. Taps in edit mode go through
 * selectListener, which replaces periodState and redraws every row. saveState and restoreState
 * keep a second state reference to return to.
 */
package com.fenrolor.fullcalendar

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.fullcalendar.databinding.DayCellBinding
import app.fullcalendar.databinding.MonthHeaderBinding
import app.fullcalendar.databinding.WeekRowBinding
import java.util.Collections
import java.util.LinkedList
import java.util.TreeMap
import org.joda.time.DateTimeConstants.MONDAY
import org.joda.time.LocalDate

internal class FullCalendarAdapter(
    private val today: LocalDate,
    recyclerView: RecyclerView,
    private val onReady: () -> Unit,
    private val onPeriodSelected: (Boolean) -> Unit,
    private val onPeriodsUpdated: (Boolean) -> Unit,
    private val mondayOffset: Int
) : RecyclerView.Adapter<CalendarViewHolder>() {
    private var sexDates: List<LocalDate> = emptyList()
    private var noteDates: List<LocalDate> = emptyList()
    /**
     * Handed unchanged to every week row at bind time and replaced only by setCalendarData.
     */
    private var weekIndicatorDates: Map<LocalDate, Int> = emptyMap()
    /**
     * Week row bindings inflated ahead of time; inflateWeekRows fills it and onCreateViewHolder
     * drains it.
     */
    private val weekBindingPool = LinkedList<WeekRowBinding>()

    /**
     * The state restoreState returns to; set by saveState and by every setCalendarData call, and
     * null until either runs.
     */
    private var savedPeriodState: CycleSegments? = null
    /**
     * Starts with empty maps and lists so rows can bind before any data arrives.
     */
    private var periodState = CycleSegments(
        TreeMap(),
        null,
        TreeMap(),
        TreeMap(),
        emptyList(),
        TreeMap(),
        today
    )

    /**
     * In View mode a tap only reaches viewModeClickListener, if one is set. Any other mode feeds
     * the date to addDate, whose pair holds the new state and a flag reported through
     * onPeriodsUpdated. It then reports whether a selection remains and redraws all rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private val selectListener: (Mode, LocalDate) -> Unit = { mode, date ->
        when (mode) {
            Mode.View -> viewModeClickListener?.invoke(date)
            else -> {
                val newPeriodState = periodState.addDate(date)
                periodState = newPeriodState.first
                onPeriodsUpdated(newPeriodState.second)
                onPeriodSelected(periodState.hasSelection())
                notifyDataSetChanged()
            }
        }
    }

    var viewModeClickListener: ((LocalDate) -> Unit)? = null

    /**
     * Built once in init and never changed afterwards, so the positions stored in monthPositions
     * stay valid.
     */
    private val rows = ArrayList<CalendarRow>()
    /**
     * Maps the first day of each month to the position of its header row.
     */
    private val monthPositions = HashMap<LocalDate, Int>()

    private var wellnessScores: TreeMap<LocalDate, Float>? = null
    private var readinessScores: TreeMap<LocalDate, Float>? = null

    /**
     * Changing the mode redraws all rows so each week row rebinds with the new mode.
     */
    var mode: Mode = Mode.View
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        buildRows()
        inflateWeekRows(recyclerView)
    }

    private fun buildRows() {
        // Starts on the Monday of week 1 of the weekyear seven years back, so the first week rows
        // can come before the first month header; for a date in mid-2024 this is the Monday of
        // week 1 of weekyear 2017.
        var day = today.minusYears(7).withWeekOfWeekyear(1).withDayOfWeek(MONDAY)
        val end = today.plusYears(2).withWeekOfWeekyear(1).withDayOfWeek(MONDAY)
        // Column (1-based) of each weekday, Monday first, shifted when weeks start on Sunday
        val weekdayPos = (1..7).toList().apply {
            // With mondayOffset 1 the list becomes 2,3,4,5,6,7,1, so Monday maps to column 2 and
            // Sunday to column 1; with 0 it stays 1 to 7.
            Collections.rotate(this, -mondayOffset)
        }
        var row: ArrayList<LocalDate?> = ArrayList()
        while (day <= end) {
            // A full row is flushed before the month check, so a month that starts right after a
            // full week adds no extra padded row.
            if (row.size == 7) {
                rows.add(CalendarRow.WeekRow(row))
                row = ArrayList()
            }
            if (day.dayOfMonth == 1) {
                // A new month closes the current partial row by padding it with nulls to seven
                // cells.
                if (row.isNotEmpty()) {
                    for (i in row.size until 7) {
                        row.add(null)
                    }
                    rows.add(CalendarRow.WeekRow(row))
                }
                // Recorded before the header is added, since rows.size is then the header's own
                // index.
                monthPositions[day] = rows.size
                rows.add(CalendarRow.MonthRow(day))
                row = ArrayList()
                // Leading nulls put the 1st in its weekday column: a month starting on a Wednesday
                // gets two blanks when weeks start on Monday and three when they start on Sunday.
                val weekStart = weekdayPos[day.dayOfWeek - 1]
                for (i in 1 until weekStart) {
                    row.add(null)
                }
            }
            row.add(day)
            day = day.plusDays(1)
        }
    }

    private fun inflateWeekRows(recyclerView: RecyclerView) {
        val inflater = AsyncLayoutInflater(recyclerView.context)
        // Week rows are inflated in the background; onReady fires once the pool is full
        val numberOfWeeks = 20
        for (i in 0 until numberOfWeeks) {
            // Each callback runs on the main thread, the same thread that pops from the pool in
            // onCreateViewHolder.
            inflater.inflate(R.layout.item_week_row, recyclerView) { view, _, _ ->
                weekBindingPool.add(WeekRowBinding.bind(view))
                if (weekBindingPool.size >= numberOfWeeks) {
                    onReady()
                }
            }
        }
    }

    /**
     * Sets ring widths, three-stop gradients and a track colour on the readiness and wellness
     * views of each child of a week row. Every child is bound as a day cell. It runs for every new
     * holder, whether its binding came from the pool or was inflated on the spot.
     */
    private fun styleWeekRings(weekLayout: WeekRowBinding) {
        val context = weekLayout.root.context
        val itemRoot = weekLayout.root
        itemRoot.children.forEach {
            val binding = DayCellBinding.bind(it)
            binding.readinessView.setProgressWidth(3.6f)
            binding.readinessView.setGradient(
                listOf(
                    R.color.readiness_color_1,
                    R.color.readiness_color_2,
                    R.color.readiness_color_3
                ).map { ContextCompat.getColor(context, it) },
                listOf(0.0f, 0.5f, 1.0f)
            )
            binding.readinessView.setProgressBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.progress_background
                )
            )
            binding.wellnessView.setProgressWidth(4f)
            binding.wellnessView.setGradient(
                listOf(
                    R.color.wellness_color_1,
                    R.color.wellness_color_2,
                    R.color.wellness_color_3
                ).map { ContextCompat.getColor(context, it) },
                listOf(0.0f, 0.58f, 1.0f)
            )
            binding.wellnessView.setProgressBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.progress_background
                )
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearPeriods() {
        periodState = periodState.copy()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * The row's layout resource ID doubles as the view type, which onCreateViewHolder compares
     * against item_month_header.
     */
    override fun getItemViewType(position: Int): Int = rows[position].itemLayout

    /**
     * Any date in a month finds that month's header; dates outside the built range give null.
     */
    fun getMonthPosition(date: LocalDate) = monthPositions[date.withDayOfMonth(1)]

    /**
     * A week row's leading blank cells are skipped; since rows break at each month start, all days
     * in a row share one year.
     */
    fun getYearAt(position: Int): Int? {
        val item = rows[position]
        return when (item) {
            is CalendarRow.MonthRow -> item.monthRepresentation.year
            is CalendarRow.WeekRow -> item.weekDays.filterNotNull().firstOrNull()?.year
        }
    }

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        val item = rows[position]
        // Every row is handed the same shared lists, maps and current period state, with no
        // per-row slicing here.
        holder.bind(
            item,
            mode,
            sexDates,
            noteDates,
            wellnessScores,
            readinessScores,
            weekIndicatorDates,
            periodState
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        return if (viewType == R.layout.item_month_header) {
            val binding = MonthHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            MonthHeaderViewHolder(binding, today)
        } else {
            // Once the pool is empty, week rows are inflated synchronously here instead.
            val binding = if (weekBindingPool.isNotEmpty()) {
                weekBindingPool.pop()
            } else {
                WeekRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            }
            styleWeekRings(binding)
            WeekRowView(binding, today, selectListener)
        }
    }

    /**
     * Only swaps the state back; the caller is left to redraw the rows.
     */
    fun restoreState() {
        savedPeriodState?.let { periodState = it }
    }

    fun saveState() {
        // Stores the current state object by reference.
        savedPeriodState = periodState
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCalendarData(
        sexDates: List<LocalDate>,
        noteDates: List<LocalDate>,
        periods: TreeMap<LocalDate, LocalDate?>,
        periodPredictions: TreeMap<LocalDate, LocalDate?>,
        fertilities: TreeMap<LocalDate, LocalDate?>,
        ovulationDates: List<LocalDate>,
        pregnancies: TreeMap<LocalDate, LocalDate?>,
        weekIndicatorDates: Map<LocalDate, Int>
    ) {
        // The lists are copied so later changes to the caller's lists don't show here; the maps
        // are kept as passed.
        this.sexDates = sexDates.toList()
        this.noteDates = noteDates.toList()
        this.weekIndicatorDates = weekIndicatorDates
        this.periodState = CycleSegments(
            periods,
            null,
            periodPredictions,
            fertilities,
            ovulationDates,
            pregnancies,
            today
        )
        // Loading data also resets the saved state, so a later restoreState returns to this data
        // rather than to an earlier selection.
        savedPeriodState = periodState
        notifyDataSetChanged()
    }

    fun getPeriods(): TreeMap<LocalDate, LocalDate?> {
        // Returns the state's own map; FullCalendarView copies it before handing it out.
        return periodState.periods
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setScores(
        wellnessScores: TreeMap<LocalDate, Float>?,
        readinessScores: TreeMap<LocalDate, Float>?
    ) {
        // Either map may be null; both reach every row as they are.
        this.wellnessScores = wellnessScores
        this.readinessScores = readinessScores

        notifyDataSetChanged()
    }
}
