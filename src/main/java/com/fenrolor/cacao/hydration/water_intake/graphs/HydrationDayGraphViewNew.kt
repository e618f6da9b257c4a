/*
 * Shows one day of liquid intake as 24 hourly bars, with arrow buttons that step the day back or
 * forward. The selected date lives in dateSubject, and each arrow click pushes the neighbouring
 * date into it. While the view is attached, two subscriptions react to that date: one sets the
 * title and right arrow, the other rebuilds the graph. The graph stream combines whether any
 * springs exist, the day's intakes summed per hour in the user's volume unit, and a goal. It then
 * renders on the main thread.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.hydration.fromLitres
import com.evnovia.bargraph.BarGraphViewNew
import com.evnovia.bargraph.BarValue
import extensions.getColor
import extensions.getDrawable
import extensions.inflate
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

/**
 * dateSubject is seeded with the store's selected date, so its value is set before any arrow click
 * reads it.
 */
class HydrationDayGraphViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val dateSubject: BehaviorSubject<LocalDate> =
        BehaviorSubject.create(
            CacaoApplication.component
                .stateStore()
                .state
                .selectedDate
        )
) : FrameLayout(context, attrs) {

    private val barColor = getColor(R.color.blue_d4e0fd)

    private val graphDrawable = getDrawable(R.drawable.header_graph_day)

    private val component = CacaoApplication.component
    private val subscriptions = CompositeSubscription()

    private val liquidIntakeRepository = component.liquidIntakeRepository()
    private val hydrationGoalRepository = component.hydrationGoalRepository()
    private val springRepository = component.springRepository()

    /**
     * Only the first volume unit is taken, and cache() replays it, so every stream combined with
     * this one sees the same unit.
     */
    private val unitObservable: Observable<String> = component.userInfoRepository().volumeUnitName.take(1).cache()


    init {
        inflate(R.layout.hydration_home_day_graph, this)
        val graphView = findViewById<BarGraphViewNew>(R.id.graph)
        val graphFooter = inflate(R.layout.view_hydration_day_graph_footer_new)
        graphView.setFooter(graphFooter)

        findViewById<ImageView>(R.id.left_arrow).setOnClickListener {
            // Each click emits a new date; the switchMap in subscribeSprings then drops the
            // previous day's stream and queries the new day.
            dateSubject.onNext(dateSubject.value.minusDays(1))
        }
        findViewById<ImageView>(R.id.right_arrow).setOnClickListener {
            dateSubject.onNext(dateSubject.value.plusDays(1))
        }
    }

    /**
     * Emits a rebuilt DayGraphData whenever the hourly values, goal or unit emit, but only once
     * all three have emitted at least once.
     */
    private fun createDayDataObservable(hasSpring: Boolean, date: LocalDate): Observable<DayGraphData> {
        val graphData = Observable.combineLatest(
            valuesPerHour(date),
            goalObservable(hasSpring, date),
            unitObservable
        ) { values, goal, unit ->
            buildGraphData(hasSpring, values, goal, unit)
        }
        return graphData
    }

    /**
     * The scale maximum starts at 0.6 litres in the given unit and rises to the largest hourly
     * value, so a nearly empty day still has a scale. Labels are running totals before hours 0, 6,
     * 12, 18 and 24. With 0.25 every hour they are 0, 1.5, 3, 4.5 and 6. values needs at least 24
     * entries, which valuesPerHour supplies.
     */
    private fun buildGraphData(hasSpring: Boolean, values: List<Double>, goal: Double, unit: String): DayGraphData {
        var max = 0.6.fromLitres(unit)
        var total = 0.0
        val bars = values.map {
            max = maxOf(max, it)
            total += it
            BarValue(it, barColor, null)
        }

        // Running totals at every sixth hour (0, 6, 12, 18, 24)
        val labels = (0..24 step 6).map { hour ->
            (0 until hour).map { i ->
                values[i]
            }.sum()
        }

        // Without springs, the goal is the fixed target from HydrationGoals instead of the value
        // from goalObservable.
        val goalVolume =  if (hasSpring) goal  else targetGoalValue(unit)

        return DayGraphData(
            bars = bars,
            goal = goalVolume,
            maxValue = max,
            labelValues = labels,
            unit = unit,
            hasSpring = hasSpring,
        )
    }

    /**
     * Intakes with a null value are dropped. The rest are matched by hour of day in the device's
     * default time zone and converted to the target unit before summing. An hour with no intakes
     * yields 0.0.
     */
    private fun sumIntakesForHour(hour: Int, intakes: List<LiquidIntakeIdentity>, unit: String): Double {
        return intakes
            .mapNotNull { it.value }
            .filter { intake ->
                intake.time
                    .withZone(DateTimeZone.getDefault())
                    .hourOfDay == hour
            }
            .map { intake ->
                convertVolume(intake.value, intake.unit, unit)
            }.sum()
    }

    /**
     * Emits exactly 24 totals, where index i covers hour i, and recomputes them whenever the day's
     * intakes change.
     */
    private fun valuesPerHour(date: LocalDate): Observable<List<Double>> {
        return Observable.combineLatest(
            liquidIntakeRepository.observeDayIntakes(date),
            unitObservable
        ) { intakes, unit -> intakes to unit }
            .map { (intakes, unit) ->
                (0..23).map { hour ->
                    sumIntakesForHour(hour, intakes, unit)
                }.toList()
            }
    }

    private fun graphNavigationVisibility(visible: Boolean) {
        findViewById<LinearLayout>(R.id.graph_navigation_container)
            .visibility = if (visible) VISIBLE else INVISIBLE
    }

    /**
     * With springs, the repository's per-day goal in that unit is used; otherwise, the default
     * goal's value for the date.
     */
    private fun goalObservable(hasSpring: Boolean, date: LocalDate): Observable<Double> {
        return unitObservable.switchMap { unit ->
            hydrationGoalRepository.valueForDay(unit, date)
                .map { goal ->
                    if (hasSpring) {
                        goal.value
                    } else {
                        hydrationGoalRepository.defaultGoal(date).valueForDay(date)
                    }
                }
        }
    }

    /**
     * The spring check is the outer switchMap, so any change in whether springs exist restarts the
     * date stream. observeOn puts rendering on the main thread, where views may be touched.
     */
    private fun subscribeSprings(): Subscription =
        springRepository.springs()
            .map { it.isNotEmpty() }
            .switchMap { hasSpring ->
                dateSubject.switchMap { date ->
                    createDayDataObservable(hasSpring, date)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { renderData(it) },
                ErrorLogger::unhandledException
            )

    /**
     * The subtitle is the day total summed from the bar amounts. Tooltips give each bar's volume,
     * and the bottom labels are the hour_interval string plus hour:00 for hours 0 to 23.
     */
    private fun renderData(data: DayGraphData) {
        findViewById<TextView>(R.id.subtitle)
            .text = formatVolume(context, data.bars.sumOf { it.amount }, data.unit)

        val tooltipContent = data.bars.map { formatVolume(context, it.amount, data.unit) }
        val bottomLabelsContent = (0..23).map { hour -> "${context.getString(R.string.hour_interval)} $hour:00" }

        findViewById<BarGraphViewNew>(R.id.graph)
            .setData(data.bars, data.maxValue, null, tooltipContent, bottomLabelsContent)
        findViewById<BarGraphViewNew>(R.id.graph)
           .setGraphNavigationVisibilityFunction(this::graphNavigationVisibility)
    }

    /**
     * Today is titled with the date_today string; other dates use a weekday, short month and day
     * pattern.
     */
    private fun dateLabel() =
        dateSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ localDate ->
                findViewById<TextView>(R.id.title).text = if (LocalDate.now() == localDate) {
                    context.getString(R.string.date_today)
                } else {
                    localDate.toString("EEEE, MMM d")
                }
                // Hiding the right arrow on today means that, starting from today or earlier, the
                // arrows cannot step into the future.
                findViewById<ImageView>(R.id.right_arrow).visibility =
                    if (LocalDate.now() == localDate) {
                        INVISIBLE
                    } else {
                        VISIBLE
                    }
            }, ErrorLogger::unhandledException)

    data class DayGraphData(
        val bars: List<BarValue>,
        val goal: Double,
        val maxValue: Double,
        val labelValues: List<Double>,
        val unit: String,
        val hasSpring: Boolean,
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions.add(subscribeSprings())
        subscriptions.add(dateLabel())
    }

    override fun onDetachedFromWindow() {
        // clear() unsubscribes both streams but leaves the composite reusable, so a later attach
        // can add fresh subscriptions.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }
}
