/*
 * Draws a bar graph of one day's liquid intake per hour, with running totals at fixed times of day
 * and a title for the selected date. The date comes from dateSubject, and the arrow buttons step
 * it back or forward. While the view is attached, it combines spring presence, the date, the
 * volume unit, the day's intakes and the goal into a DayGraphData, then renders it on the main
 * thread. The pipelines are subscribed in onAttachedToWindow and cleared in onDetachedFromWindow.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.GoalValue
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.hydration.fromLitres
import com.fenrolor.cacao.util.DateTimeUtils
import com.evnovia.bargraph.BarValue
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import rx.Observable
import rx.lang.kotlin.plusAssign
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription
import extensions.getColor
import extensions.getDrawable
import extensions.inflate
import java.util.Locale
import kotlin.math.max

/**
 * Shows value for every hour in a day.
 */
class HydrationDayGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val dateSubject: BehaviorSubject<LocalDate> = BehaviorSubject.create<LocalDate>(
        CacaoApplication.component.stateStore().state.selectedDate
    )
) : FrameLayout(context, attrs) {

    private val barColor = getColor(R.color.hydration_day_graph_bar)
    private val belowGoalColor = getColor(R.color.hydration_day_graph_below_goal)
    private val aboveGoalColor = getColor(R.color.hydration_day_graph_above_goal)
    private val springDrawable = getDrawable(R.drawable.ic_hydration_main_orange_star)

    private val appComponent = CacaoApplication.component
    private val subscriptions = CompositeSubscription()

    private val liquidIntakeRepository = appComponent.liquidIntakeRepository()
    private val hydrationGoalRepository = appComponent.hydrationGoalRepository()
    private val springRepository = appComponent.springRepository()

    /**
     * Used by the goal, hourly-value and graph pipelines. replay(1) gives each new subscriber the
     * latest unit, and refCount keeps one upstream subscription while any of them listens.
     */
    private val unitObservable = appComponent.userInfoRepository().volumeUnitName.replay(1).refCount()

    private val valueLabels: Array<TextView>

    init {
        inflate(R.layout.view_hydration_day_graph, this)

        val graph = findViewById<com.evnovia.bargraph.BarGraphView>(R.id.graph)
        val footer = inflate(R.layout.view_hydration_day_graph_footer)
        graph.setFooter(footer)

        // Each arrow steps one day from the subject's current value, which restarts both the graph
        // and title pipelines.
        findViewById<ImageView>(R.id.left_arrow).setOnClickListener { dateSubject.onNext(dateSubject.value.minusDays(1)) }
        findViewById<ImageView>(R.id.right_arrow).setOnClickListener { dateSubject.onNext(dateSubject.value.plusDays(1)) }

        valueLabels = arrayOf(
            findViewById(R.id.value_label_1),
            findViewById(R.id.value_label_2),
            findViewById(R.id.value_label_3),
            findViewById(R.id.value_label_4),
            findViewById(R.id.value_label_5)
        )

        val miniDayFormat = DateTimeUtils.getHourFormatPattern(context)
        val today = DateTime.now().withTimeAtStartOfDay()
        val locale = Locale.getDefault()
        // The first and last labels are both midnight, marking the start and end of the day; the
        // middle three sit at 6, 12 and 18.
        findViewById<TextView>(R.id.time_label_1).text = today.toString(miniDayFormat, locale)
        findViewById<TextView>(R.id.time_label_2).text = today.withHourOfDay(6).toString(miniDayFormat, locale)
        findViewById<TextView>(R.id.time_label_3).text = today.withHourOfDay(12).toString(miniDayFormat, locale)
        findViewById<TextView>(R.id.time_label_4).text = today.withHourOfDay(18).toString(miniDayFormat, locale)
        findViewById<TextView>(R.id.time_label_5).text = today.toString(miniDayFormat, locale)
    }

    private fun buildGraphData(hasSpring: Boolean, values: List<Double>, goal: Double, unit: String): DayGraphData {
        // Sets a floor of 0.75 litres in the current unit for the vertical scale, so a near-empty
        // day doesn't stretch small bars to full height; any larger hourly value raises it.
        var maxValue = 0.75.fromLitres(unit)

        var goalAchieved = false
        var sum = 0.0
        val bars = ArrayList<BarValue>()
        values.forEach { value ->
            maxValue = max(maxValue, value)
            sum += value

            var drawable: Drawable? = null
            // sum is the running total up to this hour, and the spring drawable marks only the
            // first bar where it reaches the goal. Example: with goal 2.0 and values 0.5, 1.0,
            // 0.6, 0.3, the totals are 0.5, 1.5, 2.1, 2.4, so only the third bar is marked.
            if (sum >= goal) {
                if (hasSpring && !goalAchieved) {
                    drawable = springDrawable
                }
                goalAchieved = true
            }
            bars.add(BarValue(value, barColor, drawable))
        }

        // Gives five running totals, for hours 0, 6, 12, 18 and 24, one per value label. Hour 6
        // sums values[0] through values[5], hour 0 is always 0, and hour 24 is the whole day, so
        // 24 values are needed.
        val labelValues = (0..24 step 6).map { hour -> (0 until hour).sumOf { values[it] } }
        return DayGraphData(bars, if (hasSpring) goal else targetGoalValue(unit), maxValue, labelValues, unit, hasSpring)
    }

    private fun updateValueLabels(data: DayGraphData) {
        data.labelValues.forEachIndexed { i, value ->
            valueLabels[i].text = formatVolume(valueLabels[i].context, value, data.unit)
            // The above-goal colour applies only with a spring and only once that label's running
            // total has reached the goal.
            valueLabels[i].setTextColor(if (data.hasSpring && value >= data.goal) aboveGoalColor else belowGoalColor)
        }
    }

    /**
     * Intakes with a null value are skipped. The hour is read in the default time zone, and each
     * volume is converted into unit before summing.
     */
    private fun sumIntakesForHour(hour: Int, intakes: List<LiquidIntakeIdentity>, unit: String): Double {
        return intakes
            .mapNotNull { it.value }
            .filter { it.time.withZone(DateTimeZone.getDefault()).hourOfDay == hour }
            .sumOf { convertVolume(it.value, it.unit, unit) }
    }

    private fun valuesPerHour(date: LocalDate): Observable<List<Double>> {
        val startTime = date.toDateTimeAtStartOfDay().millis
        val endTime = date.plusDays(1).toDateTimeAtStartOfDay().millis

        // The window runs from this date's start to the next day's start. All 24 hourly sums are
        // recomputed when either the intakes or the unit change, and empty hours give 0.
        return Observable.combineLatest(
            liquidIntakeRepository.observeIntakesBetween(startTime, endTime),
            unitObservable
        ) { intakes, unit -> intakes to unit }
            .map { (intakes, unit) -> (0..23).map { sumIntakesForHour(it, intakes, unit) }.toList() }
    }

    private fun fetchGoalForUnit(date: LocalDate, hasSpring: Boolean, unit: String): Observable<Double> {
        return hydrationGoalRepository.valueForDay(unit, date).map { goalValue ->
            goalValueFor(hasSpring, date, goalValue)
        }
    }

    private fun goalValueFor(
        hasSpring: Boolean,
        date: LocalDate,
        value: GoalValue
    ) = if (hasSpring) {
        value.value
    } else {
        // Without a spring, the fetched value is ignored and the date's default goal is used, so
        // the repository emission only triggers the update.
        hydrationGoalRepository
            .defaultGoal(date)
            .valueForDay(date)
    }

    private fun observeGoalForDate(hasSpring: Boolean, date: LocalDate): Observable<Double> {
        return unitObservable.switchMap { unit -> fetchGoalForUnit(date, hasSpring, unit) }
    }

    private fun observeDayGraph(hasSpring: Boolean, date: LocalDate): Observable<DayGraphData> {
        return Observable.combineLatest(
            valuesPerHour(date),
            observeGoalForDate(hasSpring, date),
            unitObservable,
            { list, goal, unit -> buildGraphData(hasSpring, list, goal, unit) }
        )
    }

    private fun observeSprings(): rx.Subscription {
        // The nested switchMaps keep only the graph for the latest spring state and date, so a
        // change to either drops the previous inner pipeline. An error is logged and ends this
        // subscription until the view is attached again.
        return springRepository.springs()
            .map(List<*>::isNotEmpty)
            .switchMap { hasSpring ->
                dateSubject.switchMap { date -> observeDayGraph(hasSpring, date) }
            }
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ renderGraph(it) }, { ErrorLogger.logError(it) })
    }

    private fun renderGraph(data: DayGraphData) {
        val graph = findViewById<com.evnovia.bargraph.BarGraphView>(R.id.graph)
        graph.showBars(data.bars, data.maxValue)
        updateValueLabels(data)
    }

    private fun updateDateLabel(date: LocalDate) {
        val isToday = LocalDate.now() == date
        findViewById<TextView>(R.id.title).text =
            if (isToday) context.getString(R.string.hydration_graph_today) else date.toString("MMM d")
        // INVISIBLE keeps the arrow's space so the title doesn't shift; hiding it on today stops
        // the arrow from stepping forward past today.
        findViewById<ImageView>(R.id.right_arrow).visibility = if (isToday) View.INVISIBLE else View.VISIBLE
    }

    private fun dateLabel(): rx.Subscription {
        return dateSubject
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ date -> updateDateLabel(date) }, { ErrorLogger.logError(it) })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions += observeSprings()
        subscriptions += dateLabel()
    }

    override fun onDetachedFromWindow() {
        // clear() unsubscribes both pipelines but leaves the composite usable for the next attach.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }
}
