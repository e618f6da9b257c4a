/*
 * Shows a month of water intake as a radial bar graph, with a title, a total subtitle and arrows
 * that switch months. The selected date flows from dateSubject through DaysOfMonthMapper into a
 * shared list of days. bindTitle renders the month label from that list. bindSpringData combines
 * the list with the springs list, the daily or aggregate intake amounts, the goals and the display
 * unit into a GraphData that is pushed to the graph. Both bindings start in onAttachedToWindow and
 * are dropped in onDetachedFromWindow, so data only flows while the view is attached.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

import android.content.Context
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
import com.fenrolor.cacao.extensions.colorOf
import com.fenrolor.cacao.extensions.drawableOf
import com.fenrolor.cacao.extensions.inflate
import com.fenrolor.cacao.hydration.HydrationFormatter
import com.fenrolor.cacao.spring.model.Spring
import com.fenrolor.cacao.util.DatePatterns
import com.evnovia.bargraph.RadialGraphView
import kotlin.Pair
import org.joda.time.LocalDate
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.functions.Func2
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription
import java.util.ArrayList
import java.util.Calendar

/**
 * The default dateSubject reads the store's selected date once, at construction. onClickListener
 * is handed to the graph together with the bars on every render.
 */
class HydrationMonthGraphViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val dateSubject: BehaviorSubject<LocalDate> = BehaviorSubject.create(CacaoApplication.component.store().state.selectedDate()),
    val onClickListener: (LocalDate) -> Unit
) : FrameLayout(context, attrs) {

    /**
     * Holds the two bindings; it is cleared on detach and refilled on each attach.
     */
    private val subscriptions = CompositeSubscription()
    private val appComponent = CacaoApplication.component
    private val liquidIntakeRepository = appComponent.liquidIntakeRepository()
    private val goalRepository = appComponent.hydrationGoalRepository()
    private val springRepository = appComponent.springRepository()
    /**
     * replay(1).refCount() keeps a single upstream unit subscription while any subscriber exists,
     * and gives late subscribers the latest unit at once.
     */
    private val unitObservable = appComponent.unitRepository().unit().replay(1).refCount()
    /**
     * Taken from the device locale once; it decides which weekday label in the footer is made
     * visible.
     */
    private val sundayFirst = Calendar.getInstance().firstDayOfWeek == Calendar.SUNDAY
    /**
     * distinctUntilChanged drops a new date whose day list equals the previous one, so neither the
     * title nor the graph reloads for it; replay and refCount share the list among all
     * subscribers.
     */
    private val daysObservable = dateSubject.map(DaysOfMonthMapper).distinctUntilChanged().replay(1).refCount()

    val color = colorOf(R.color.colorPrimary)
    val icon = drawableOf(R.drawable.ic_hydration_glass_ring)
    init {
        inflate(R.layout.hydration_graph_month_view, this)

        // Only one of the two footer labels is shown, matching whether the locale starts the week
        // on Sunday.
        var footerView = inflate(R.layout.calorie_month_item_footer)
        var dayTv: TextView

        if (sundayFirst) {
            dayTv = footerView.findViewById(
                R.id.sunday_first
            ) as TextView
        } else {
            dayTv = footerView.findViewById(
                R.id.sunday_last
            ) as TextView
        }

        dayTv.visibility = View.VISIBLE
        (findViewById(R.id.graph) as RadialGraphView).setFooter(
            footerView
        )

        // The arrows shift by whole months; Joda clamps the day, so March 31 minus one month gives
        // the last day of February.
        findViewById<ImageView>(R.id.left_arrow).setOnClickListener {
            dateSubject.onNext(dateSubject.value.minusMonths(1))
        }
        findViewById<ImageView>(R.id.right_arrow).setOnClickListener {
            dateSubject.onNext(dateSubject.value.plusMonths(1))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The spring binding is added before the title binding, and both subscribe to the same
        // shared daysObservable.
        subscriptions.add(bindSpringData())
        subscriptions.add(bindTitle())
    }

    override fun onDetachedFromWindow() {
        // clear() unsubscribes both bindings but leaves the composite usable, so the next attach
        // can add fresh ones.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    /**
     * The title formats the first listed day as month and year. The right arrow is hidden while
     * the shown days include today, which stops paging forward past the current month.
     */
    private fun bindTitle(): Subscription {
        return daysObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                (findViewById(R.id.title) as TextView).text = it.first().toString("MMM yyyy")
                (findViewById(R.id.right_arrow) as ImageView).visibility = if (it.containsToday()) INVISIBLE else VISIBLE
            }, ErrorHandler::unhandledException)
    }

    /**
     * Each springs emission restarts the chain. Inside it, each new day list cancels the previous
     * month's load via switchMap, so only the latest month reaches the graph. The subtitle shows
     * the sum of one value taken from each bar.
     */
    private fun bindSpringData(): Subscription {
        return springRepository.springs()
            .map(NonEmptyFilter)
            .switchMap { hasSpring ->
                daysObservable.switchMap {
                    loadGraphData(hasSpring, it)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                (findViewById(R.id.subtitle) as TextView).text = HydrationFormatter.format(context, it.bars.map { it.e() }.sum(), it.unit)
                (findViewById(R.id.graph) as RadialGraphView).a(it.bars, it.goal, it.goalLine, it.dates, onClickListener)
            }, ErrorHandler::unhandledException)
    }

    /**
     * True when at least one spring exists; buildGraphData uses this flag to choose between stored
     * goals and the defaults.
     */
    object NonEmptyFilter : Func1<List<Spring>, Boolean> {
        override fun call(springs: List<Spring>): Boolean {
            return springs.isNotEmpty()
        }
    }


    /**
     * Compares against LocalDate.now() at call time, so the answer can change once midnight
     * passes.
     */
    private fun List<LocalDate>.containsToday() = any { it == LocalDate.now() }

    private fun loadGraphData(hasSpring: Boolean, days: List<LocalDate>): Observable<GraphData> {
        // The flag is read each time a month loads, so a config change shows up on the next month
        // switch or springs emission.
        val data = if (RemoteConfig.getInstance().isHydrationAggregationEnabled) {
            buildAggregateValues(days)
        } else {
            buildDailyValues(days)
        }

        // Emits only after data, goals and unit have each emitted once, then again whenever any of
        // them changes.
        return Observable.combineLatest(
            data,
            loadGoals(days), unitObservable, { data, goals, unit ->
                buildGraphData(hasSpring, data, goals, unit, days)
            })
    }

    /**
     * Queries aggregates from the first to the last day, then builds one entry per day in list
     * order, so the output always has as many entries as days.
     */
    private fun buildAggregateValues(days: List<LocalDate>): Observable<List<ValuePerDay>> {
        return Observable.combineLatest(
            liquidIntakeRepository.aggregatesBetween(days.first(), days.last()),
            unitObservable,
            AggregateUnitPairer
        )
            .map {
                val aggregates = it.component1()
                val selectedUnit = it.component2()

                ArrayList<ValuePerDay>().apply {
                    days.forEach { day -> add(sumAggregateForDay(day, aggregates, selectedUnit)) }
                }.toList()
            }
    }

    private fun buildDailyValues(days: List<LocalDate>): Observable<List<ValuePerDay>> {
        // The intake query covers a half-open range in millis: from the first day's midnight up to
        // the midnight after the last day. For days June 1 to June 30, it runs from June 1 00:00
        // to July 1 00:00.
        val firstDayOfMonth = days.first().toDateTimeAtStartOfDay().millis
        val firstDayOfNextMonth = (days.last().plusDays(1).toDateTimeAtStartOfDay()).millis

        return Observable.combineLatest(
            liquidIntakeRepository.intakesBetween(firstDayOfMonth, firstDayOfNextMonth),
            unitObservable,
            IntakeUnitPairer
        )
            .map {
                val intakes = it.component1()
                val selectedUnit = it.component2()

                ArrayList<ValuePerDay>().apply {
                    days.forEach { day -> add(sumIntakesForDay(day, intakes, selectedUnit)) }
                }.toList()
            }

    }

    private fun loadGoals(days: List<LocalDate>): Observable<List<GoalValue>> {
        // switchMap re-queries goals whenever the unit changes and drops the earlier query.
        return unitObservable.switchMap { goalRepository.goals(it, days.first(), days.last()) }
    }


    private fun sumAggregateForDay(
        date: LocalDate,
        aggregates: List<LiquidIntakeAggregateIdentity>,
        targetUnit: String,
    ): ValuePerDay {
        // A day with no matching aggregate stays at 0.0. A null value counts as 0 litres before
        // conversion to targetUnit.
        var amountForDay = 0.0
        aggregates.forEach {
            if (it.date == date) {
                amountForDay = HydrationFormatter.convert(
                    it.value()?.valueInLiters ?: 0.0, "litre",
                    targetUnit,
                )
            }
        }


        return ValuePerDay(amountForDay, date == LocalDate.now())
    }


    private fun sumIntakesForDay(
        date: LocalDate,
        intakes: List<LiquidIntakeIdentity>,
        targetUnit: String,
    ): ValuePerDay {
        // An intake at exactly 00:00:00.000 passes the first filter, because it is after
        // 23:59:59.999 of the prior day. One at the next midnight fails the second filter. Null
        // values are dropped, and each intake is converted from its own unit before summing.
        val startOfDay = date.toDateTimeAtStartOfDay()
        // Keep intakes from the start of the day (inclusive) up to the start of the next day
        val amount = intakes.map { it.value() }
            .filterNotNull()
            .filter { it.time.isAfter(startOfDay.minusMillis(1)) }
            .filter { it.time.isBefore(startOfDay.plusDays(1)) }
            .map { HydrationFormatter.convert(it.value, it.unit, targetUnit) }
            .sum()
        return ValuePerDay(amount, date == LocalDate.now())
    }

    /**
     * When hasSpring is true, goals must be non-empty, since last() throws on an empty list; the
     * last goal sets both the goal and the labelled goal line. Without springs, DefaultGoals
     * supplies both for the unit. Every bar uses the fixed primary color.
     */
    private fun buildGraphData(hasSpring: Boolean, data: List<ValuePerDay>, goals: List<GoalValue>, unit: String, dates: List<LocalDate>): GraphData {
        val bars = data.map { com.evnovia.bargraph.a(it.value, color, null) }
        val goal = if (hasSpring) goals.last().value else DefaultGoals.valueFor(unit)
        val goalLine = if (hasSpring) com.evnovia.bargraph.e_2(goals.last().value, HydrationFormatter.format(context, goals.last().value, unit)) else DefaultGoals.goalLine(context, unit)

        return GraphData(bars, goal, goalLine, dates, unit)
    }

    /**
     * Holds all that one render needs; unit is kept so the subtitle formats the total in the same
     * unit as the bars.
     */
    data class GraphData(
        val bars: List<com.evnovia.bargraph.a>,
        val goal: Double,
        val goalLine: com.evnovia.bargraph.e_2?,
        val dates: List<LocalDate>,
        val unit: String,
    )



    /**
     * value is already converted into the display unit.
     */
    data class ValuePerDay(val value: Double, val isToday: Boolean)

    /**
     * Turns any date into DatePatterns.daysOfMonth's list; the first and last entries serve as the
     * query range in every loader.
     */
    object DaysOfMonthMapper : Func1<LocalDate, List<LocalDate>> {
        override fun call(date: LocalDate): List<LocalDate> =  DatePatterns.daysOfMonth(date)
    }

    /**
     * Pairs the latest intake list with the latest unit, so the map step can read them through
     * component1 and component2.
     */
    private object IntakeUnitPairer :
        Func2<List<LiquidIntakeIdentity>, String, Pair<List<LiquidIntakeIdentity>, String>> {
        override fun call(a: List<LiquidIntakeIdentity>, b: String): Pair<List<LiquidIntakeIdentity>, String> =
            Pair(a, b)
    }

    /**
     * Does the same pairing for the aggregate list, used by buildAggregateValues.
     */
    private object AggregateUnitPairer :
        Func2<List<LiquidIntakeAggregateIdentity>, String, Pair<List<LiquidIntakeAggregateIdentity>, String>> {
        override fun call(a: List<LiquidIntakeAggregateIdentity>, b: String): Pair<List<LiquidIntakeAggregateIdentity>, String> =
            Pair(a, b)
    }

}
