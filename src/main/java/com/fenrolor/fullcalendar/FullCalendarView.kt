/*
 * Hosts the calendar as a vertical list and holds back its adapter until two things have happened,
 * in either order: the adapter's week row pool is inflated, and markDataReady is called. Other
 * methods forward data, mode, listeners and saved state to the adapter. Maps are copied into
 * TreeMaps on the way in, and periods are copied on the way out. A scroll listener reports the
 * year of the first visible row, and scrollToMonth jumps to a month's header.
 */
package com.fenrolor.fullcalendar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.core.os.ConfigurationCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.TreeMap
import logging.Logger2
import org.joda.time.LocalDate

class FullCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    private val today = LocalDate.now()
    private var adapterAttached = false
    private var dataReady = false
    // 1 when the locale's week starts on Sunday, 0 otherwise
    val mondayOffset: Int = calculateMondayOffset()

    var onPeriodSelectedListener: (() -> Unit)? = null
    var onPeriodsUpdatedListener: (() -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Declared after mondayOffset so that value is computed before the adapter lays out its rows;
     * building the adapter also starts inflating week rows with this view as parent.
     */
    private val adapter = FullCalendarAdapter(
        today, this,
        ::readyToSetAdapter,
        ::onPeriodSelected,
        ::onPeriodsUpdated,
        mondayOffset
    )

    private fun calculateMondayOffset(): Int {
        val locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
        // A null first locale compares unequal to SUNDAY and gives 0, so weeks then start on
        // Monday.
        return if (locale?.let { Calendar.getInstance(it).firstDayOfWeek } == Calendar.SUNDAY) 1 else 0
    }

    private fun onPeriodSelected(isSelected: Boolean) {
        // A false flag is dropped, so the listener hears only about selections that exist.
        if (isSelected) onPeriodSelectedListener?.invoke()
    }

    private fun onPeriodsUpdated(isUpdated: Boolean) {
        if (isUpdated) onPeriodsUpdatedListener?.invoke()
    }

    private fun readyToSetAdapter() {
        // The adapter calls this when its pool is full; it attaches here only if markDataReady
        // came first, otherwise markDataReady attaches it later.
        if (!adapterAttached && dataReady) {
            attachAdapter()
        }

        adapterAttached = true
    }

    fun markDataReady() {
        // Mirrors readyToSetAdapter, so the adapter is attached at whichever of the two calls
        // comes second.
        if (!dataReady && adapterAttached) {
            attachAdapter()
        }

        dataReady = true
    }

    private fun attachAdapter() {
        setAdapter(adapter)
        layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_full_calendar)
    }

    fun clearPeriods() {
        adapter.clearPeriods()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun restoreState() {
        adapter.restoreState()
        adapter.notifyDataSetChanged()
    }

    fun setMode(mode: Mode) {
        adapter.mode = mode
    }

    fun getMode(): Mode = adapter.mode

    var yearListener: ((Int) -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // On each scroll state change, reports the year at the first visible position; a position
        // of -1 or a null year sends nothing.
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = (layoutManager as? LinearLayoutManager) ?: return
                val position = layoutManager.findFirstVisibleItemPosition()
                if (position >= 0) yearListener?.invoke(adapter.getYearAt(position) ?: return)
            }
        })
    }

    fun setDatesAndSegments(data: CalendarData) {
        // Map arguments are copied into new TreeMaps, so the adapter holds sorted maps separate
        // from those in data.
        adapter.setCalendarData(
            data.sexDates,
            data.noteDates,
            TreeMap(data.periods),
            TreeMap(data.periodPredictions),
            TreeMap(data.fertilityPeriods),
            data.ovulationDates,
            TreeMap(data.pregnancy),
            data.weekIndicatorDates
        )
    }

    /**
     * Returns a fresh TreeMap, so callers can change it without touching the adapter's state.
     */
    fun getPeriods(): TreeMap<LocalDate, LocalDate?> = TreeMap(adapter.getPeriods())

    fun setViewModeClickListener(listener: ((LocalDate) -> Unit)?) {
        adapter.viewModeClickListener = listener
    }

    fun getViewModeClickListener() = adapter.viewModeClickListener

    fun saveState() {
        adapter.saveState()
    }

    fun scrollToMonth(month: LocalDate) {
        // Any date in the month works, since the adapter looks up that month's 1st.
        val position = adapter.getMonthPosition(month)
        // A month outside the built range is reported through Logger2 and ignored; otherwise its
        // header is scrolled to the top with no offset.
        if (position == null) {
            Logger2.report(IndexOutOfBoundsException("Can't scroll to month $month, it's probably out of range."))
            return
        }
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    fun setScores(
        wellnessScores: Map<LocalDate, Float>?,
        readinessScores: Map<LocalDate, Float>?
    ) {
        // Null score maps stay null; others are copied into TreeMaps.
        adapter.setScores(
            wellnessScores?.let { TreeMap(it) },
            readinessScores?.let { TreeMap(it) }
        )
    }
}
