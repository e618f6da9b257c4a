/*
 * Draws a week of hydration totals as bars, with a value label and a weekday label under each day,
 * and lets the user step back and forth by whole weeks. dateSubject holds the selected date.
 * weekObservable turns it into the list of days for that week, and the arrow clicks push a date
 * one week earlier or later into it. On attach, two subscriptions start. One binds the title, the
 * arrows and the labels for each new week. The other combines spring presence, the week, daily
 * totals, goals and the display unit into WeekGraphData, then pushes it to the graph and value
 * labels on the main thread. Detaching clears both, and a later attach starts them again.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger as ErrorHandler
import com.fenrolor.cacao.RemoteConfig
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.GoalValue
import com.fenrolor.cacao.data.model.LiquidIntakeAggregateIdentity
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.extensions.getColor
import com.fenrolor.cacao.extensions.getDrawable
import com.fenrolor.cacao.extensions.inflateLayout
import com.fenrolor.cacao.hydration.HydrationFormatter
import com.fenrolor.cacao.util.DatePatterns
import com.evnovia.bargraph.BarGraphView
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.lang.kotlin.plusAssign
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

/**
 * Shows weekly hydration totals in bars.
 */
class HydrationWeekGraphView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                              val dateSubject: BehaviorSubject<LocalDate> = BehaviorSubject.create(CacaoApplication.component.store().state.selectedDate()))
: FrameLayout(context, attrs)
{
    /**
     * Bar colours are chosen in buildGraphData: the bar whose DayTotal is today uses
     * todayBarColor, and every other bar uses barColor.
     */
    private val barColor = getColor(R.color.hydration)
    private val todayBarColor = getColor(R.color.hydration_light)
    private val labelColor = getColor(R.color.gray4)
    private val selectedLabelColor = getColor(R.color.gray2)
    private val valueColor = getColor(R.color.hydrationText)
    private val goalValueColor = getColor(R.color.hydrationGoal)
    /**
     * Attached to a bar only when a spring exists and that day's amount is at least that day's
     * goal value.
     */
    private val goalMarker = getDrawable(R.drawable.shape_goal_progress_tick_dark)

    /**
     * clear() unsubscribes the current members but leaves the composite usable, so each later
     * attach can add fresh subscriptions to it.
     */
    private val subscriptions = CompositeSubscription()
    private val appComponent = CacaoApplication.component
    private val liquidIntakeRepository = appComponent.liquidIntakeRepository()
    private val goalRepository = appComponent.hydrationGoalRepository()
    private val springRepository = appComponent.springRepository()
    /**
     * Shared by the totals, goalValues and graphData streams, so there is a single upstream
     * subscription while any of them is active. Late subscribers get the latest unit at once.
     */
    private val unitObservable: Observable<String> = appComponent.unitPreferences().unitChanges().replay(1).refCount()

    /**
     * distinctUntilChanged stops a date change inside the same week from re-querying. replay(1)
     * with refCount shares one week between subscribeWeek and subscribeData and hands the
     * latest week to late subscribers.
     */
    private val weekObservable = dateSubject
        .map(DatePatterns::weekOf)
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Index i of both arrays belongs to the i-th day of the week list, so a week may hold at most
     * seven days.
     */
    private val valueLabels: Array<TextView>
    private val weekLabels: Array<TextView>

    /**
     * The layout must be inflated before any findViewById call below. Arrow clicks read
     * dateSubject.value and push it shifted by one week, and weekObservable emits only if that
     * lands in a different week.
     */
    init {
        inflateLayout(R.layout.partial_hydration_graph, this)

        val graph = findViewById(R.id.graph) as BarGraphView

        val footer = inflateLayout(R.layout.view_hydration_week_graph_footer)
        graph.setFooter(footer)

        (findViewById(R.id.left_arrow) as ImageView).setOnClickListener { dateSubject.onNext(dateSubject.value.minusWeeks(1)) }
        (findViewById(R.id.right_arrow) as ImageView).setOnClickListener { dateSubject.onNext(dateSubject.value.plusWeeks(1)) }

        valueLabels = arrayOf(findViewById(R.id.value_label1) as TextView,
                findViewById(R.id.value_label2) as TextView,
                findViewById(R.id.value_label3) as TextView,
                findViewById(R.id.value_label4) as TextView,
                findViewById(R.id.value_label5) as TextView,
                findViewById(R.id.value_label6) as TextView,
                findViewById(R.id.value_label7) as TextView)

        weekLabels = arrayOf(findViewById(R.id.week_label1) as TextView,
                findViewById(R.id.week_label2) as TextView,
                findViewById(R.id.week_label3) as TextView,
                findViewById(R.id.week_label4) as TextView,
                findViewById(R.id.week_label5) as TextView,
                findViewById(R.id.week_label6) as TextView,
                findViewById(R.id.week_label7) as TextView)
    }

    /**
     * Both subscriptions read the shared weekObservable, so they bind the same week list.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions += subscribeData()
        subscriptions += subscribeWeek()
    }

    /**
     * The subscriptions are cleared before super so no emission reaches the views after they leave
     * the window.
     */
    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    /**
     * The title joins the first and last day in "MMM dd" form. The right arrow becomes INVISIBLE,
     * keeping its space, while the shown week contains today, so the arrow cannot move past the
     * current week.
     */
    private fun bindWeek(days: List<LocalDate>) {
        val week = "${days.first().toString("MMM dd")} - ${days.last().toString("MMM dd")}"
        (findViewById(R.id.title) as TextView).text = week

        (findViewById(R.id.right_arrow) as ImageView).visibility = if (containsToday(days)) View.INVISIBLE else View.VISIBLE

        // today is read once for the value-label styling in this pass, while bindWeekLabel reads
        // the clock on its own.
        val today = LocalDate.now()
        days.forEachIndexed { i, date ->
            bindWeekLabel(date, weekLabels[i])
            styleValueLabel(valueLabels[i], date, today)
        }
    }

    /**
     * from is the start of the first day and to is the start of the day after the last day, so the
     * range spans every hour of the final day.
     */
    private fun intakeTotals(days: List<LocalDate>): Observable<List<DayTotal>> {
        val from = days.first().toDateTimeAtStartOfDay().millis
        val to = days.last().plusDays(1).toDateTimeAtStartOfDay().millis

        // Emits again whenever the intake list or the unit changes, and each emission recomputes
        // the total for every day.
        return Observable.combineLatest(liquidIntakeRepository.intakesBetween(from, to), unitObservable) { intakes, toUnit -> intakes to toUnit }
                .map { (intakes, toUnit) -> days.map { date -> intakeDayTotal(date, intakes, toUnit) } }
    }

    /**
     * Queried by first and last date rather than by millisecond bounds.
     */
    private fun aggregateTotals(days: List<LocalDate>): Observable<List<DayTotal>> {
        return Observable.combineLatest(liquidIntakeRepository.aggregatesBetween(days.first(), days.last()), unitObservable) { aggregates, toUnit -> aggregates to toUnit }
                .map { (aggregates, toUnit) -> days.map { date -> aggregateDayTotal(date, aggregates, toUnit) } }
    }

    /**
     * switchMap drops the goal query for the old unit as soon as the unit changes.
     */
    private fun goalValues(days: List<LocalDate>): Observable<List<GoalValue>> = unitObservable.switchMap { toUnit ->
        goalRepository.goalValues(toUnit, days.first(), days.last())
    }

    private fun subscribeWeek() = weekObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ days ->
                bindWeek(days)
            }, ErrorHandler::unhandledException)

    /**
     * A change in spring presence or a new week cancels the previous graphData stream through the
     * nested switchMaps, so only the current week reaches the graph.
     */
    private fun subscribeData() = springRepository
            .springs()
            .map { it.isNotEmpty() }
            .switchMap { hasSpring -> weekObservable.switchMap { days -> graphData(hasSpring, days) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ graphData ->
                val graph = findViewById(R.id.graph) as BarGraphView
                graph.a(graphData.bars, graphData.goal, graphData.goalLabel)
                bindValues(graphData)
            }, ErrorHandler::unhandledException)

    /**
     * Each pair is (amount, goal reached). Its index picks the value label, and goal-reached
     * amounts are shown in goalValueColor.
     */
    private fun bindValues(data: WeekGraphData) {
        data.pairs.forEachIndexed { index, pair ->
            val valueLabel = valueLabels[index]
            valueLabel.text = HydrationFormatter.format(valueLabel.context, pair.first, data.unit)
            valueLabel.setTextColor(if (pair.second) goalValueColor else valueColor)
        }
    }

    /**
     * The remote flag is read each time a new stream is built, that is on each week or spring
     * change, and it picks per-day aggregates or raw intake records. The unit passed to
     * buildGraphData comes from the third combined source.
     */
    private fun graphData(hasSpring: Boolean, days: List<LocalDate>): Observable<WeekGraphData> =
        Observable.combineLatest(if (RemoteConfig.getInstance().isHydrationAggregationEnabled) aggregateTotals(days) else intakeTotals(days), goalValues(days), unitObservable) { values, goals, toUnit ->
            buildGraphData(hasSpring, values, goals, toUnit)
        }

    /**
     * goals are read by the same index as values, so the goal list must line up with the days. For
     * example, with a spring, an amount of 2.0 against a goal of 1.5 gives that bar the marker and
     * colours its label as reached.
     */
    private fun buildGraphData(hasSpring: Boolean, values: List<DayTotal>, goals: List<GoalValue>, toUnit: String): WeekGraphData {
        val dayBars = values.mapIndexed { index, dayTotal ->
            val value = dayTotal.amount
            val color = if (dayTotal.isToday) todayBarColor else barColor
            val drawable = if (hasSpring && value >= goals[index].value) goalMarker else null
            com.evnovia.bargraph.a(value, color, drawable)
        }
        val pairs = values.mapIndexed { index, dayTotal ->
            val value = dayTotal.amount
            value to (hasSpring && value >= goals[index].value)
        }

        // With a spring, the chart's goal line uses the last day's goal and has no label. Without
        // one, the default goal and label for the unit are used.
        val goal = if (hasSpring) goals.last().value else DefaultGoals.defaultGoal(toUnit)
        val goalLabel = if (hasSpring) null else DefaultGoals.goalLabel(context, toUnit)

        return WeekGraphData(dayBars, goal, goalLabel, pairs, toUnit)
    }

    /**
     * Today's label is bold and drawn in selectedLabelColor. Other days are normal weight in
     * labelColor.
     */
    private fun bindWeekLabel(date: LocalDate, view: TextView) {
        val isToday = LocalDate.now() == date
        val style = if (isToday) Typeface.BOLD else Typeface.NORMAL
        view.setTextColor(if (isToday) { selectedLabelColor } else { labelColor })
        view.setTypeface(null, style)
        view.text = weekdayName(date)
    }

    /**
     * Values for future days are INVISIBLE rather than GONE, so the columns keep their positions.
     */
    private fun styleValueLabel(view: TextView, date: LocalDate, today: LocalDate) {
        view.setTypeface(null, if (date == today) Typeface.BOLD else Typeface.NORMAL)
        view.visibility = if (date.isAfter(today)) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Stored values are in litres and are converted to toUnit. A missing value counts as 0.0, and
     * a day with no matching aggregate totals 0.0.
     */
    private fun aggregateDayTotal(date: LocalDate, aggregates: List<LiquidIntakeAggregateIdentity>, toUnit: String): DayTotal {
        // The last aggregate matching the day wins
        var amount = 0.0
        for (aggregate in aggregates) {
            if (aggregate.date == date) {
                amount = HydrationFormatter.convert(aggregate.value()?.valueInLiters ?: 0.0, "litre", toUnit)
            }
        }
        return DayTotal(amount, date == LocalDate.now())
    }

    /**
     * Today is labelled with the "today" string instead of its weekday name.
     */
    private fun weekdayName(date: LocalDate): String {
        if (LocalDate.now() == date) {
            return context.getString(R.string.general_today)
        }

        return when (date.dayOfWeek) {
            DateTimeConstants.MONDAY -> context.getString(R.string.general_monday_short)
            DateTimeConstants.TUESDAY -> context.getString(R.string.general_tuesday_short)
            DateTimeConstants.WEDNESDAY -> context.getString(R.string.general_wednesday_short)
            DateTimeConstants.THURSDAY -> context.getString(R.string.general_thursday_short)
            DateTimeConstants.FRIDAY -> context.getString(R.string.general_friday_short)
            DateTimeConstants.SATURDAY -> context.getString(R.string.general_saturday_short)
            DateTimeConstants.SUNDAY -> context.getString(R.string.general_sunday_short)
            else -> throw IllegalArgumentException("$date is not supported")
        }
    }

    /**
     * Records with no value are dropped, and each intake is converted from its own unit. The
     * isAfter(from - 1 ms) check keeps an intake logged exactly at midnight on this day.
     * isBefore(next midnight) hands an intake at the following midnight to the next day.
     */
    private fun intakeDayTotal(date: LocalDate, intakes: List<LiquidIntakeIdentity>, toUnit: String): DayTotal {
        val from = date.toDateTimeAtStartOfDay()
        val amount = intakes
                .mapNotNull { it.value() }
                .filter { intake -> intake.time.isAfter(from.minusMillis(1)) }
                .filter { intake -> intake.time.isBefore(from.plusDays(1)) }
                .map { intake -> HydrationFormatter.convert(intake.value, intake.unit, toUnit) }
                .sum()
        return DayTotal(amount, date == LocalDate.now())
    }

    /**
     * Controls the right arrow's visibility in bindWeek.
     */
    private fun containsToday(days: List<LocalDate>): Boolean = days.any { it == LocalDate.now() }
}
