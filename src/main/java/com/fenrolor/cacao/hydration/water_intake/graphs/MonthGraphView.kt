/*
 * Draws a month of daily water intake as a radial bar graph, with a month title and arrows to move
 * between months. A date subject is turned into the list of days in the chosen month, and that
 * list drives both the title and the graph data. On attach, one subscription switches from the
 * spring list into per-day values and goals and renders them as bars. A second subscription
 * updates the title and the right arrow. Per-day values come either from raw intakes or from
 * stored aggregates, depending on a remote flag, and both are converted to the user's volume unit.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.RemoteConfig
import com.fenrolor.cacao.data.model.GoalValue
import com.fenrolor.cacao.data.model.LiquidIntakeAggregateIdentity
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.util.DateTimeUtils
import com.evnovia.bargraph.BarValue
import com.evnovia.bargraph.GoalLine
import com.evnovia.bargraph.RadialGraphView
import app.di.AppComponent2 as AppComponent
import extensions.getColor
import extensions.getDrawable
import extensions.inflate
import org.joda.time.LocalDate
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers
import java.util.Calendar
import com.fenrolor.cacao.hydration.water_intake.graphs.defaultGoalValue
import com.fenrolor.cacao.hydration.water_intake.graphs.goalLineFor

/**
 * The default date subject starts at the store's selected date, so `value` is set before the first
 * arrow tap. The click listener receives the date of a tapped bar.
 */
class MonthGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val dateSubject: BehaviorSubject<LocalDate> = BehaviorSubject.create<LocalDate>(
        CacaoApplication.component.stateStore().state.selectedDate
    ),
    val onClickListener: (LocalDate) -> Unit
) : FrameLayout(context, attrs) {

    private val subscriptions = CompositeSubscription()

    val color = getColor(R.color.blueFull)
    val icon = getDrawable(R.drawable.ic_oval_small)
    private val appComponent: AppComponent = CacaoApplication.component
    private val liquidIntakeRepository = appComponent.liquidIntakeRepository()
    private val hydrationGoalRepository = appComponent.hydrationGoalRepository()
    private val springRepository = appComponent.springRepository()
    /**
     * `replay(1).refCount()` lets the title, goal and value streams share one upstream
     * subscription, and a late subscriber gets the last unit at once.
     */
    private val unitObservable = appComponent.userInfoRepository().volumeUnitName.replay(1).refCount()
    private val sundayFirst = Calendar.getInstance().firstDayOfWeek == Calendar.SUNDAY
    /**
     * `distinctUntilChanged` stops the graph from being rebuilt when a new date maps to an equal
     * day list.
     */
    private val daysObservable = dateSubject
        .map(this::weekDaysOf)
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    init {
        inflate(R.layout.hydration_graph_month_view, this)
        val footer: View = inflate(R.layout.view_graph_month_footer_row)
        // Only the footer label that matches the locale's first day of the week is made visible.
        footer.findViewById<TextView>(if (sundayFirst) R.id.sunday_first else R.id.sunday_last).visibility = View.VISIBLE
        findViewById<RadialGraphView>(R.id.graph).setFooter(footer)
        findViewById<ImageView>(R.id.left_arrow).setOnClickListener { goToPreviousMonth(it) }
        findViewById<ImageView>(R.id.right_arrow).setOnClickListener { goToNextMonth(it) }
    }

    private fun subscribeTitle() = daysObservable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::updateTitle, ErrorLogger::logError)

    private fun updateTitle(days: List<LocalDate>) {
        val title = findViewById<TextView>(R.id.title)
        // `days.first()` throws on an empty list, so the title assumes the month has at least one
        // day.
        title.text = days.first().toString("MMM yyyy")
        // no navigating past the month that contains today
        findViewById<ImageView>(R.id.right_arrow).visibility = if (days.containsToday()) View.INVISIBLE else View.VISIBLE
    }

    private fun weekDaysOf(date: LocalDate) = DateTimeUtils.getDaysInMonth(date)

    /**
     * When any spring exists, the goal and goal line come from the last goal in the list, which
     * throws if that list is empty. Otherwise a default goal for the unit is used. Only today's
     * bar gets the icon.
     */
    private fun buildGraphData(
        hasSpring: Boolean,
        valuesPerDay: List<ValuePerDay>,
        goals: List<GoalValue>,
        unit: String,
        dates: List<LocalDate>
    ) = GraphData(
        valuesPerDay.map { BarValue(it.value, color, if (it.isToday) icon else null) },
        if (hasSpring) goals.last().value else defaultGoalValue(unit),
        if (hasSpring) GoalLine(goals.last().value, formatVolume(context, goals.last().value, unit)) else goalLineFor(context, unit), dates, unit
    )

    private fun combineGraphData(
        hasSpring: Boolean,
        dates: List<LocalDate>,
        valuesPerDay: List<ValuePerDay>,
        goals: List<GoalValue>,
        unit: String
    ) = buildGraphData(hasSpring, valuesPerDay, goals, unit, dates)

    /**
     * A day's window runs from midnight, inclusive through the minus-one-millisecond check, up to
     * the next midnight, exclusive. An intake at 00:00:00.000 on the 5th counts for the 5th, and
     * one at 00:00 on the 6th counts for the 6th. Entries with a null value are skipped.
     */
    private fun sumIntakesOn(date: LocalDate, it: List<LiquidIntakeIdentity>, unit: String): ValuePerDay {
        val jodaDate = date.toDateTimeAtStartOfDay()
        val value = it
            .mapNotNull { it.value }
            .filter { it.time.isAfter(jodaDate.minusMillis(1)) && it.time.isBefore(jodaDate.plusDays(1)) }
            .map { convertVolume(it.value, it.unit, unit) }
            .sum()
        return ValuePerDay(value, date == LocalDate.now())
    }

    private fun aggregateIntakeOn(
        date: LocalDate,
        aggregates: List<LiquidIntakeAggregateIdentity>,
        unit: String
    ): ValuePerDay {
        // If no aggregate matches the date, the value is 0. If several match, the last one
        // overwrites the others rather than being added.
        var value = 0.0
        for (aggregate in aggregates) {
            if (aggregate.date == date) {
                val litres = aggregate.value?.valueInLiters ?: 0.0
                value = com.fenrolor.cacao.hydration.convertVolume(litres, "litre", unit)
            }
        }
        return ValuePerDay(value, date == LocalDate.now())
    }

    /**
     * Fetches from the start of the first day to the start of the day after the last, then buckets
     * the intakes per day. It re-emits when the intakes or the unit change.
     */
    private fun observeDailyIntakes(days: List<LocalDate>) =
        rx.Observable
            .combineLatest(
                liquidIntakeRepository.observeIntakesBetween(
                    days.first().toDateTimeAtStartOfDay().millis,
                    days.last().plusDays(1).toDateTimeAtStartOfDay().millis
                ),
                unitObservable, { liquidIntakes, unit -> liquidIntakes to unit }
            )
            .map { (liquidIntakes, unit) ->
                days.map { sumIntakesOn(it, liquidIntakes, unit) }
            }

    private fun observeDailyAggregates(days: List<LocalDate>): rx.Observable<List<ValuePerDay>> =
        rx.Observable
            .combineLatest(
                liquidIntakeRepository.observeIntakeAggregates(days.first(), days.last()),
                unitObservable, { aggregates, unit -> aggregates to unit }
            )
            .map { (aggregates, unit) ->
                days.map { aggregateIntakeOn(it, aggregates, unit) }
            }

    private fun goToPreviousMonth(view: View) {
        // Pushing into the subject re-runs the day list, the title and, through switchMap, the
        // graph data.
        dateSubject.onNext(dateSubject.value.minusMonths(1))
    }

    private fun goToNextMonth(view: View) {
        dateSubject.onNext(dateSubject.value.plusMonths(1))
    }

    private fun List<LocalDate>.containsToday(): Boolean = this.any { it == LocalDate.now() }

    /**
     * `hasSpring` is whether the spring list is non-empty. Each switchMap drops the previous inner
     * stream, so a new spring list or a new month cancels the old graph query.
     */
    private fun subscribeSprings(): Subscription = springRepository
        .springs()
        .map(List<*>::isNotEmpty)
        .switchMap { b ->
            daysObservable
                .switchMap { days ->
                    observeGraphData(b, days)
                }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::renderGraph, ErrorLogger::logError)

    private fun renderGraph(graphData: GraphData) {
        val unit = graphData.unit
        val textView = findViewById<TextView>(R.id.subtitle)
        // The subtitle shows the month total, the sum of all bar amounts in the current unit.
        val displayTotal = formatVolume(context, graphData.bars.map { it.amount }.sum(), unit)
        textView.text = displayTotal

        // A tap that yields a null date is ignored.
        findViewById<RadialGraphView>(R.id.graph)
            .showBars(graphData.bars, graphData.goal, graphData.goalLine, graphData.dates) { it?.let(onClickListener) }
    }

    private fun observeGoals(dates: List<LocalDate>) = unitObservable.switchMap {
        hydrationGoalRepository.valuesBetween(it, dates.first(), dates.last())
    }

    private fun observeGraphData(hasSpring: Boolean, dates: List<LocalDate>): rx.Observable<GraphData> {
        // The flag is read only when a new graph stream is built, so a change takes effect on the
        // next month change or spring emission.
        val observable = if (RemoteConfig.getInstance().isHydrationAggregationEnabled) {
            observeDailyAggregates(dates)
        } else {
            observeDailyIntakes(dates)
        }
        val intakes = observable
        // `combineLatest` emits again whenever any source updates, so a unit change can produce
        // several renders.
        return rx.Observable.combineLatest(intakes, observeGoals(dates), unitObservable) { valuesPerDay, goals, unit ->
            combineGraphData(hasSpring, dates, valuesPerDay, goals, unit)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both subscriptions are made on attach, and their sharing of `daysObservable` comes from
        // refCount.
        subscriptions += subscribeSprings()
        subscriptions += subscribeTitle()
    }

    override fun onDetachedFromWindow() {
        // `clear()` unsubscribes the children but keeps the composite usable, so a later re-attach
        // can add new subscriptions.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    data class ValuePerDay(val value: Double, val isToday: Boolean)

    data class GraphData(
        val bars: List<BarValue>,
        val goal: Double,
        val goalLine: GoalLine?,
        val dates: List<LocalDate>,
        val unit: String
    )
}
