/*
 * A FrameLayout that charts one month of liquid intake as daily bars, with a month title, three
 * date labels and arrows that step between months. The selected date lives in dateSubject;
 * daysObservable turns it into the month's day list, which feeds both the labels and the graph
 * pipeline. Both subscriptions start when the view is attached and are cleared when it is
 * detached. The graph pipeline picks between icon mode (springs exist) and goal-line mode, then
 * combines intake values, goals and the volume unit into GraphData, which is rendered on the main
 * thread.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.RemoteConfig
import com.fenrolor.cacao.data.model.GoalValue
import com.fenrolor.cacao.data.model.LiquidIntakeAggregateIdentity
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.util.DateTimeUtils
import com.evnovia.bargraph.BarValue
import extensions.getColor
import extensions.getDrawable
import extensions.inflate
import rx.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.view_hydration_month_graph_footer.view.*
import kotlinx.android.synthetic.main.view_month_graph.view.*
import org.joda.time.LocalDate
import rx.Observable
import rx.lang.kotlin.plusAssign
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

/**
 * dateSubject defaults to a subject seeded with the app state's selected date, so its value is
 * non-null from the start; a caller can pass its own subject instead.
 */
class MonthGraphView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val dateSubject: BehaviorSubject<LocalDate> = BehaviorSubject.create<LocalDate>(
        CacaoApplication.component.stateStore().state.selectedDate)
) : FrameLayout(context, attrs) {

    val color: Int = getColor(R.color.bb_cherry)
    val colorHighlighted: Int = getColor(R.color.bb_cherry_high)
    val icon = getDrawable(R.drawable.ic_spring_star)

    private val subscriptions = CompositeSubscription()
    private val dataComponent = CacaoApplication.component
    private val liquidIntakeRepository = dataComponent.liquidIntakeRepository()
    private val hydrationGoalRepository = dataComponent.hydrationGoalRepository()
    private val springRepository = dataComponent.springRepository()
    /**
     * replay(1).refCount() lets the title and graph subscribers share one mapping, and a late
     * subscriber still gets the current day list. distinctUntilChanged drops a new date whose day
     * list equals the previous one.
     */
    private val daysObservable = dateSubject.map(::monthDays).distinctUntilChanged().replay(1).refCount()
    /**
     * This unit stream is shared by the daily-values, aggregate, goals and graph combinations, so
     * a unit change reaches every one of them.
     */
    private val unitObservable = dataComponent.userInfoRepository().volumeUnitName.replay(1).refCount()


    init {
        inflate(R.layout.view_month_graph, this)
        this.graph.setFooter(inflate(R.layout.view_hydration_month_graph_footer))
        this.left_arrow.setOnClickListener(::showPreviousMonth)
        this.right_arrow.setOnClickListener(::showNextMonth)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attach and detach are paired. clear() on detach keeps the CompositeSubscription
        // reusable, so a re-attached view can subscribe again.
        subscriptions += subscribeGraph()
        subscriptions += subscribeTitle()
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    private fun buildGraphData(hasSpring: Boolean, values: List<ValuePerDay>, goals: List<GoalValue>, unit: String) =
        createGraphData(hasSpring, values, goals, unit)

    // region: title and refreshing labels dates
    private fun subscribeTitle() =
        daysObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::updateLabels, ErrorLogger::logError)

    private fun updateLabels(list: List<LocalDate>) {
        this.title.text = list.first().toString("MMM yyyy")
        this.left_label.text = list.first().toString("d MMM")
        // The list needs at least two days, because a single day gives index -1. For 30 or 31 days
        // the index is 14, which is the 15th day.
        this.middle_label.text = list[list.size / 2 - 1].toString("d MMM")
        this.right_label.text = list.last().toString("d MMM")
        // no navigating past the month that contains today
        this.right_arrow.visibility = if (containsToday(list)) View.INVISIBLE else View.VISIBLE
    }

    private fun monthDays(date: LocalDate) =
        DateTimeUtils.getDaysInMonth(date)


    /**
     * The bars follow the order of valuesPerDay. In icon mode goals is indexed by the same
     * position, so it must be at least as long as the value list. In icon mode the goal is the
     * last goal value and there is no goal line. Otherwise the goal comes from
     * targetGoalValue(unit), together with a goal line.
     */
    private fun createGraphData(hasSpring: Boolean, valuesPerDay: List<ValuePerDay>, goals: List<GoalValue>, unit: String): GraphData {
        val bars = valuesPerDay.mapIndexed { i, valuePerDay ->
            val barValue = valuePerDay.value
            val color = if (valuePerDay.isToday) colorHighlighted else color
            BarValue(barValue, color, if (hasSpring && barValue >= goals[i].value) icon else null)
        }.toList()
        val goal = if (hasSpring) goals.last().value else targetGoalValue(unit)
        val goalLine = if (hasSpring) null else goalLineFor(context, unit)
        return GraphData(bars, goal, goalLine)
    }

    /**
     * This counts intakes in the half-open range [midnight, next midnight). An intake at exactly
     * 00:00:00.000 passes isAfter(start - 1 ms) and counts for this day, and one at the next
     * midnight counts for the following day. Null entries are dropped, and each volume is
     * converted to the display unit before summing.
     */
    private fun sumIntakesForDay(date: LocalDate, intakes: List<LiquidIntakeIdentity>, unit: String): ValuePerDay {
        val start = date.toDateTimeAtStartOfDay()
        val sum = intakes.mapNotNull { it.value }
            .filter { it.time.isAfter(start.minusMillis(1)) }
            .filter { it.time.isBefore(start.plusDays(1)) }
            .map { convertVolume(it.value, it.unit, unit) }
            .sum()
        return ValuePerDay(sum, isToday = date == LocalDate.now())
    }

    private fun aggregateForDay(day: LocalDate, intakes: List<LiquidIntakeAggregateIdentity>, unit: String): ValuePerDay {
        var value: Double = 0.0
        // This assigns rather than adds, so if several aggregates share the day, the last one
        // wins. A day without an aggregate stays 0, and a null value counts as 0 litres.
        intakes.forEach { if (it.date.equals(day)) value = convertVolume(it.value?.valueInLiters ?: 0.0, "litre", unit) }
        return ValuePerDay(value, isToday = day == LocalDate.now())
    }

    private fun observeDailyValues(days: List<LocalDate>): Observable<List<ValuePerDay>> {
        return Observable.combineLatest(
            liquidIntakeRepository.observeIntakesBetween(days.first().toDateTimeAtStartOfDay().millis, days.last().plusDays(1).toDateTimeAtStartOfDay().millis),
            unitObservable) { list, unit -> list to unit }
            .map { (intakes, unit) -> days.map { sumIntakesForDay(it, intakes, unit) }.toList() }
    }

    private fun observeAggregatedValues(days: List<LocalDate>): Observable<List<ValuePerDay>> {
        return Observable.combineLatest(
            liquidIntakeRepository.observeIntakeAggregates(days.first(), days.last()),
            unitObservable) { list, unit -> list to unit }
            .map { (intakes, unit) -> days.map { aggregateForDay(it, intakes, unit) }.toList() }
    }

    private fun showPreviousMonth(view: View) {
        // Pushing a new date re-emits daysObservable, which refreshes the labels and switches the
        // graph to the new month.
        dateSubject.onNext(dateSubject.value.minusMonths(1))
    }

    private fun showNextMonth(view: View) {
        dateSubject.onNext(dateSubject.value.plusMonths(1))
    }

    private fun containsToday(it: List<LocalDate>) =
        it.filter { it == LocalDate.now() }.firstOrNull() != null
    // endregion

    // region: graph
    private fun subscribeGraph() =
        springRepository.springs()
            .map { it.isNotEmpty() }
            .switchMap(::switchToValues)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::renderGraph, ErrorLogger::logError)

    /**
     * switchMap drops the previous month's data stream whenever the day list changes, so late data
     * from the old month cannot render.
     */
    private fun switchToValues(hasSpring: Boolean) =
        daysObservable.switchMap { buildGraphObservable(hasSpring, it) }

    private fun buildGraphObservable(hasSpring: Boolean, dates: List<LocalDate>) =
        observeGraphData(hasSpring, dates)

    private fun renderGraph(graph: GraphData) {
        this.graph.showBars(graph.bars, graph.goal, graph.goalLine)
    }

    private fun observeGoals(dates: List<LocalDate>): Observable<List<GoalValue>> =
        unitObservable.switchMap { unit -> hydrationGoalRepository.valuesBetween(unit, dates.first(), dates.last()) }

    private fun observeGraphData(hasSpring: Boolean, dates: List<LocalDate>): Observable<GraphData> {
        // The remote flag is read each time a month's graph stream is built, so a change takes
        // effect on the next month switch or spring-mode change.
        val values = if (RemoteConfig.getInstance().isHydrationAggregationEnabled) observeAggregatedValues(dates) else observeDailyValues(dates)
        return Observable.combineLatest(values, observeGoals(dates),
            unitObservable) { v, g, u -> buildGraphData(hasSpring, v, g, u) }
    }
    // endregion
}
