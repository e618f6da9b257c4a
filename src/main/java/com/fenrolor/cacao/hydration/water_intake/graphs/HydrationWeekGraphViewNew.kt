/*
 * Shows a bar graph of daily liquid intake for the week holding a selected date, with a goal line,
 * a week total subtitle and a date-range header. The selected date lives in dateSubject; the arrow
 * buttons move it by a week, and weekDays turns each value into that week's days. While the view
 * is attached, one subscription rebuilds graph data from springs, week days, intake totals, goals
 * and unit through createGraphData and buildWeekGraphData, and a second one refreshes the header.
 * Both subscriptions go into one CompositeSubscription, which is added to on attach and handled
 * again on detach.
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
import com.fenrolor.cacao.extensions.getColor
import com.fenrolor.cacao.extensions.getDrawable
import com.fenrolor.cacao.extensions.inflate
import com.fenrolor.cacao.hydration.HydrationFormatter
import com.fenrolor.cacao.spring.model.Spring
import com.fenrolor.cacao.util.weekOf
import com.evnovia.bargraph.Bar
import com.evnovia.bargraph.BarGraphViewNew
import com.evnovia.bargraph.GoalLine
import org.joda.time.LocalDate
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2
import rx.lang.kotlin.plusAssign
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription
import java.util.Calendar

/**
 * By default, dateSubject starts from the store's selected date. onClickListener receives the date
 * of the bar that was tapped.
 */
class HydrationWeekGraphViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val dateSubject: BehaviorSubject<LocalDate> = BehaviorSubject.create(CacaoApplication.component.store().state.selectedDate()),
    val onClickListener: (date: LocalDate) -> Unit
) : FrameLayout(context, attrs) {

    private val barColor = getColor(R.color.blue_02)
    /**
     * Passed to each bar whose total meets or exceeds the goal.
     */
    private val goalReachedDrawable = getDrawable(R.drawable.graph_reached_indicator)

    /**
     * Holds both subscriptions started in onAttachedToWindow, so onDetachedFromWindow can act on
     * them together.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    private val component = CacaoApplication.component
    private val liquidIntakeRepository = component.liquidIntakeRepository()
    private val hydrationGoalRepository = component.hydrationGoalRepository()
    private val springRepository = component.springRepository()
    /**
     * The unit stream is shared by intake totals, goal loading and graph building.
     */
    private val unitObservable = component
        .unitStore()
        .unit()
        .c(1)
        .B()

    /**
     * Each date pushed into dateSubject becomes the list of that week's days. Every consumer takes
     * first() and last() as the range bounds.
     */
    private val weekDays: Observable<List<LocalDate>> = dateSubject
        .map(WeekDaysMapper)
        .f()
        .c(1)
        .B()

    /**
     * Read from the default calendar once, when the view is built.
     */
    private val sundayFirst = Calendar.getInstance().firstDayOfWeek == Calendar.SUNDAY

    init {
        inflate(R.layout.view_hydration_week_graph_new, this)

        // Show the day labels that match the locale's first day of the week
        val footer = inflate(R.layout.view_hydration_week_graph_labels_new)
        (if (sundayFirst) footer.findViewById<TextView>(R.id.sunday_first) else footer.findViewById<TextView>(R.id.sunday_last))
            .visibility = View.VISIBLE

        findViewById<BarGraphViewNew>(R.id.graph).apply {
            setFooter(footer)
        }

        // Both arrows read dateSubject.value, so the subject must already hold a date; the default
        // constructor argument gives it one.
        findViewById<ImageView>(R.id.left_arrow)
            .setOnClickListener { dateSubject.onNext(dateSubject.value.minusWeeks(1)) }
        findViewById<ImageView>(R.id.right_arrow)
            .setOnClickListener { dateSubject.onNext(dateSubject.value.plusWeeks(1)) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribing here, not in init, means work runs only while the view is in a window. Each
        // new attach starts fresh subscriptions.
        subscriptions += subscribeGraphData()
        subscriptions += subscribeWeekDays()
    }

    override fun onDetachedFromWindow() {
        subscriptions.a()
        super.onDetachedFromWindow()
    }

    /**
     * switchMap at both levels drops the inner graph stream whenever the spring list or the week
     * changes. Because of this, data for a week the user has left never reaches the UI. The result
     * is handled on the main thread.
     */
    private fun subscribeGraphData(): Subscription = springRepository
        .springs()
        .map(NonEmptySpringFilter)
        .switchMap { hasSpring -> weekDays.switchMap { days -> createGraphData(hasSpring, days) } }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Action1 { graphData ->
            val context: Context = getContext()

            // The subtitle shows the sum of all bar values, formatted in the current unit.
            findViewById<TextView>(R.id.subtitle).text = HydrationFormatter.format(
                context,
                graphData.bars.map { it.value }.sum(),
                graphData.unit
            )

            val labels = graphData
                .bars
                .map { HydrationFormatter.format(context, it.value, graphData.unit) }

            // Gives one tooltip per date: the localized total label followed by the date, for
            // example "Mar 05".
            val barClickTexts = graphData
                .dates
                .map {
                    "${
                        context.getString(R.string.total)
                    } ${it.toString("MMM dd")}"
                }

            // Scale the graph so the goal line stays below the top edge
            findViewById<BarGraphViewNew>(R.id.graph)
                .setBars(graphData.bars, graphData.goal * 1.3, graphData.goalLine,
                    labels, barClickTexts)

            // The dates are passed in the same order as the bars, so each bar index maps to the
            // date the listener receives.
            findViewById<BarGraphViewNew>(R.id.graph)
                .setOnBarClickListener(graphData.dates, onClickListener)
        }, ErrorHandler::unhandledException)

    private fun subscribeWeekDays() = weekDays
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Action1(::updateHeader), ErrorHandler::unhandledException)

    /**
     * A week from Mar 30 to Apr 5 gives "Mar 30 - Apr 05"; Mar 2 to Mar 8 gives "Mar 02 - 08". The
     * right arrow is hidden when the week includes today, so the user cannot step past the current
     * week.
     */
    private fun updateHeader(weekDays: List<LocalDate>) {
        val startDate = weekDays.first().toString("MMM dd")
        val endDate = weekDays.last().toString(
            if (weekDays.last().monthOfYear == weekDays.first().monthOfYear) "dd" else "MMM dd")
        findViewById<TextView>(R.id.title).text = "$startDate - $endDate"

        findViewById<ImageView>(R.id.right_arrow).visibility =
            if (containsToday(weekDays)) View.INVISIBLE
            else View.VISIBLE
    }

    private fun createGraphData(hasSpring: Boolean, weekDays: List<LocalDate>): Observable<WeekGraphData> {

        // A remote flag chooses between stored per-day aggregates and summing raw intake records.
        val totals = if (RemoteConfig.getInstance().isHydrationAggregationEnabled)
            weeklyTotals(weekDays)
        else
            dailyTotals(weekDays)

        // combineLatest emits only after totals, goals and unit have each emitted once, then again
        // whenever any of them changes.
        return Observable.combineLatest(totals, loadGoals(weekDays), unitObservable) { days, goals, unit ->
            buildWeekGraphData(hasSpring, days, goals, unit, weekDays)
        }
    }

    private fun weeklyTotals(weekDays: List<LocalDate>) =
        Observable.combineLatest(liquidIntakeRepository.aggregates(weekDays.first(), weekDays.last()),
            unitObservable, AggregateUnitPairer).map { dataArrayPair ->
            val (intake, unit) = dataArrayPair
            // Gives one DayTotal per week day, in the same order as weekDays.
            weekDays.map { getAggregateValue(it, intake, unit) }
        }!!

    /**
     * Stored values are in litres and are converted to the display unit. A missing value counts as
     * 0.0, and so does a day with no matching aggregate. If several aggregates share a date, the
     * last one in the list wins.
     */
    private fun getAggregateValue(date: LocalDate, intake: List<LiquidIntakeAggregateIdentity>, unit: String): DayTotal {
        var value = 0.0
        intake.forEach {
            if (it.date == date) {
                value = HydrationFormatter.convert(it.value()?.valueInLiters ?: 0.0, "litre", unit)
            }
        }
        // The second argument marks whether this total belongs to today.
        return DayTotal(value, date == LocalDate.now())
    }

    private fun dailyTotals(weekDays: List<LocalDate>): Observable<List<DayTotal>> {
        val firstDate = weekDays.first().toDateTimeAtStartOfDay().millis
        // The query runs from the start of the first day up to the start of the day after the
        // last. This way the whole last day is covered, for example up to its 23:59.
        val lastDate = weekDays.last().plusDays(1).toDateTimeAtStartOfDay().millis
        return Observable
            .combineLatest(
                liquidIntakeRepository.intakes(firstDate, lastDate),
                unitObservable,
                IntakeUnitPairer
            ).map { dataArrayPair ->
                val (intake, unit) = dataArrayPair
                weekDays.map { date -> sumDayIntake(date, intake, unit) }
            }!!
    }


    /**
     * The goals are queried again in the new unit whenever the unit changes, and the earlier query
     * is dropped.
     */
    private fun loadGoals(weekDays: List<LocalDate>): Observable<List<GoalValue>> =
        unitObservable.switchMap { unit ->
            hydrationGoalRepository.goals(unit, weekDays.first(), weekDays.last())
        }

    /**
     * Null values are skipped. Each intake is converted from its own unit to the display unit
     * before the values are added up.
     */
    private fun sumDayIntake(date: LocalDate, intake: List<LiquidIntakeIdentity>, unit: String): DayTotal {
        val dateAtStartOfDay = date.toDateTimeAtStartOfDay()
        // Keep intakes from the start of the day (inclusive) to the start of the next day (exclusive)
        val value = intake
            .map { it.value() }
            .filterNotNull()
            .filter { it.time.isAfter(dateAtStartOfDay.minusMillis(1)) }
            .filter { it.time.isBefore(dateAtStartOfDay.plusDays(1)) }
            .map { HydrationFormatter.convert(it.value, it.unit, unit) }
            .sum()
        return DayTotal(value, date == LocalDate.now())
    }

    private fun buildWeekGraphData(hasSpring: Boolean,
                                   dayTotals: List<DayTotal>,
                                   goalValues: List<GoalValue>,
                                   unit: String,
                                   weekDays: List<LocalDate>): WeekGraphData {

        // With springs, the goal is the last value in the goal list; without them, it is a default
        // for the unit.
        val goal = if (hasSpring) goalValues.last().value else DefaultGoals.goalFor(unit)

        // A bar gets the reached indicator whenever its total is at least the goal, whether or not
        // springs exist.
        val bars = dayTotals.map { dayTotal ->
            Bar(dayTotal.total, barColor,
                if (dayTotal.total >= goal) goalReachedDrawable else null)
        }

        // Unlike the bars, a label is marked as reached only when springs exist.
        val labelValues = dayTotals.map { Pair(it.total, hasSpring && it.total >= goal) }

        val context: Context = getContext()

        // When hasSpring is true, goal already equals goalValues.last().value, so both branches
        // place the line at goal.
        val goalLine = if (hasSpring)
            GoalLine(goalValues.last().value,
                HydrationFormatter.format(context, goalValues.last().value, unit))
        else
            GoalLine(goal, HydrationFormatter.format(context, goal, unit))

        return WeekGraphData(bars, goal, goalLine, labelValues,
            unit, weekDays)
    }

    /**
     * Compares against today's date each time it is called.
     */
    private fun containsToday(weekDays: List<LocalDate>): Boolean =
        weekDays.any { it == LocalDate.now() }

    /**
     * Turns the spring list into the hasSpring flag used by subscribeGraphData.
     */
    private object NonEmptySpringFilter : Func1<List<Spring>, Boolean> {
        override fun call(springs: List<Spring>): Boolean = !springs.isEmpty()
    }

    /**
     * Packs intake records and unit into a Pair, so the map step can destructure them.
     */
    private object IntakeUnitPairer :
        Func2<List<LiquidIntakeIdentity>, String,
                Pair<List<LiquidIntakeIdentity>, String>> {
        override fun call(data: List<LiquidIntakeIdentity>,
                          unit: String): Pair<List<LiquidIntakeIdentity>, String>
                = Pair(data, unit)
    }

    /**
     * Does the same packing for aggregates that IntakeUnitPairer does for raw intakes.
     */
    private object AggregateUnitPairer :
        Func2<List<LiquidIntakeAggregateIdentity>, String,
                Pair<List<LiquidIntakeAggregateIdentity>, String>> {
        override fun call(data: List<LiquidIntakeAggregateIdentity>,
                          unit: String): Pair<List<LiquidIntakeAggregateIdentity>, String>
                = Pair(data, unit)
    }

    private object WeekDaysMapper : Func1<LocalDate, List<LocalDate>> {
        override fun call(selectedDate: LocalDate): List<LocalDate> =
            selectedDate.weekOf()
    }

    /**
     * goal holds the unscaled goal; subscribeGraphData multiplies it by 1.3 to set the graph's
     * maximum. dates lines up index by index with bars.
     */
    data class WeekGraphData(
        val bars: List<Bar>,
        val goal: Double,
        val goalLine: GoalLine?,
        val labelValues: List<Pair<Double, Boolean>>,
        val unit: String,
        val dates: List<LocalDate>
    )
}
