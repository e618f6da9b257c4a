/*
 * Draws a seven-day water-intake bar graph whose week follows dateSubject; the arrows move it one
 * week at a time. Each time the week changes, the date list is sent to two places. observeWeek
 * uses it for the title and arrows. subscribeSprings uses it to build bar data from the daily
 * totals, the hydration goals and the volume unit. Daily totals come from raw intakes or from
 * per-day aggregates, chosen by a remote flag. Both subscriptions are created when the view is
 * attached and dropped when it is detached.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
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
import extensions.getColor
import extensions.getDrawable
import extensions.inflate
import rx.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.week_graph.view.*
import org.joda.time.LocalDate
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription
import java.util.Calendar

/**
 * dateSubject holds any date inside the week being shown, seeded from the store's selected date.
 * onClickListener receives the date that graph.setDates reports when a day is tapped.
 */
class WeekGraphView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    val dateSubject: BehaviorSubject<LocalDate> = BehaviorSubject.create<LocalDate>(
        CacaoApplication.component.stateStore().state.selectedDate),
    val onClickListener: (LocalDate) -> Unit

) : FrameLayout(context, attributeSet) {

    private val barColor: Int = getColor(R.color.cacao_sky_blue)
    /**
     * Drawn beside any bar whose value reaches the goal.
     */
    private val goalDrawable = getDrawable(R.drawable.ic_bar_full_24dp)
    private val subscriptions = CompositeSubscription()

    private val appComponent = CacaoApplication.component
    private val liquidIntakeRepository = appComponent.liquidIntakeRepository()
    private val hydrationGoalRepository = appComponent.hydrationGoalRepository()
    private val springRepository = appComponent.springRepository()
    /**
     * replay(1).refCount() lets the several combineLatest calls share one upstream subscription,
     * and a late subscriber gets the last unit at once.
     */
    private val unitObservable = appComponent.userInfoRepository().volumeUnitName
        .replay(1)
        .refCount()
    private val sundayFirst = Calendar.getInstance().firstDayOfWeek == Calendar.SUNDAY
    /**
     * distinctUntilChanged means a date change that yields an equal week list triggers no new
     * queries. The shared replay gives both subscriptions the current week immediately.
     */
    private val weekDatesObservable = dateSubject.map { DateTimeUtils.getWeekDates(it) }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    init {
        inflate(R.layout.week_graph, this)
        val footer = inflate(R.layout.graph_footer)
        // Shows only the footer label that matches whether the device calendar starts its week on
        // Sunday.
        footer.findViewById<TextView>(if (sundayFirst) R.id.sunday_first else R.id.sunday_last)
            .visibility = View.VISIBLE
        graph.setFooter(footer)

        left_arrow.setOnClickListener {
            // Reads the subject's current value, so it must already hold a date; the seeded
            // default provides one.
            dateSubject.onNext(dateSubject.value.minusWeeks(1)) //fixme so cumbersome
        }

        right_arrow.setOnClickListener {
            dateSubject.onNext(dateSubject.value.plusWeeks(1))
        }
    }

    /**
     * labelValues pairs each day's amount with whether it met the goal; that flag is only true
     * when a spring exists.
     */
    data class WeekGraphData(val bars: List<BarValue>,
                             val goal: Double,
                             val goalLine: GoalLine?,
                             val labelValues: List<Pair<Double, Boolean>>,
                             val unit: String,
                             val dates: List<LocalDate>)

    private fun observeWeek(): Subscription = weekDatesObservable //todo check if weekDatesObservable subscription dies on detached from window
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showWeekTitle(it) },
                ErrorLogger::logError)

    private fun buildGraphData(spring: Boolean,
                               valuesPerDay: List<ValuePerDay>,
                               goals: List<GoalValue>,
                               unit: String,
                               dates: List<LocalDate>): WeekGraphData {

        // With a spring, the last goal value in the week's range wins; otherwise a unit-based
        // default is used.
        val goal = if (spring) goals.last().value else defaultGoalValue(unit)

        val bars = valuesPerDay.map {
            // A value exactly equal to the goal counts as reached, so 2.0 against a 2.0 goal gets
            // the drawable.
            val rightDrawable = if (it.value >= goal) goalDrawable else null
            BarValue(it.value, barColor, rightDrawable)
        }

        val labelValues = valuesPerDay.map { it.value to (spring && it.value >= goal) }

        val goalLine = if (spring) GoalLine(goals.last().value, formatVolume(context, goals.last().value, unit))
                       else GoalLine(goal, formatVolume(context, goal, unit))

        return WeekGraphData(bars, goal, goalLine, labelValues, unit, dates)
    }

    private fun showWeekTitle(dates: List<LocalDate>) {
        val from = dates.first().toString("MMM dd")
        // The second month is dropped within one month: "Mar 01 - 07" versus "Mar 29 - Apr 04".
        val to = dates.last().toString(if (dates.last().monthOfYear == dates.first().monthOfYear) "dd" else "MMM dd")
        title.text = "$from - $to"
        // Hides the forward arrow on the current week, so the user cannot page into future weeks.
        right_arrow.visibility = if (containsToday(dates)) View.INVISIBLE else View.VISIBLE
    }

    private fun sumIntakesForDay(date: LocalDate, intakes: List<LiquidIntakeIdentity>, unit: String): ValuePerDay {
        val startOfDay = date.toDateTimeAtStartOfDay()

        // Keeps intakes whose time is at or after midnight and strictly before the next midnight.
        // An entry at exactly 00:00 counts for that day.
        val liquidIntakes = intakes.mapNotNull { it.value }
                .filter { it.time.isAfter(startOfDay.minusMillis(1)) }
                .filter { it.time.isBefore(startOfDay.plusDays(1)) }

        // Each intake is converted from its own unit to the display unit before summing; a day
        // with no intakes gives 0.0.
        return ValuePerDay(liquidIntakes.map { convertVolume(it.value, it.unit, unit) }.sum(), date == LocalDate.now())
    }

    private fun sumAggregateForDay(day: LocalDate, intakes: List<LiquidIntakeAggregateIdentity>, unit: String): ValuePerDay {
        // The last aggregate matching the day determines the amount
        var amount = 0.0
        intakes.forEach {
            // Aggregates are stored in litres; a missing value counts as 0.0 rather than being
            // skipped.
            if (it.date.equals(day)) amount = convertVolume(it.value?.valueInLiters ?: 0.0, "litre", unit)
        }

        return ValuePerDay(amount, day == LocalDate.now())
    }

    private fun intakesPerDay(days: List<LocalDate>): Observable<List<ValuePerDay>> =
            Observable.combineLatest(
                    liquidIntakeRepository.observeIntakesBetween(days.first().toDateTimeAtStartOfDay().millis,
                        days.last().plusDays(1).toDateTimeAtStartOfDay().millis),
                    unitObservable,
                    { intakes, unit -> intakes to unit }
            ).map { (intakes, unit) -> days.map { sumIntakesForDay(it, intakes, unit) } }


    private fun aggregatesPerDay(days: List<LocalDate>): Observable<List<ValuePerDay>> =
            Observable.combineLatest(
                    liquidIntakeRepository.observeIntakeAggregates(days.first(), days.last()),
                    unitObservable,
                    { intakes, unit -> intakes to unit }
                    ).map { (intakes, unit) -> days.map { sumAggregateForDay(it, intakes, unit) } }

    private fun containsToday(dates: List<LocalDate>) = dates.contains(LocalDate.now())

    private fun subscribeSprings(): Subscription = springRepository.springs()
            .map { it.isNotEmpty() }
            .switchMap { hasSpring -> weekDatesObservable.switchMap { buildWeekData(hasSpring, it) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                        subtitle.text = formatVolume(context, data.bars.map { it.amount }.sum(), data.unit)
                        val allAmountsLabels = data.bars.map { formatVolume(context, it.amount, data.unit) }
                        val allDateLabels = data.dates.map { "${context.getString(R.string.fertility_avg)} ${it.toString("MMM dd")}" }
                        // The axis maximum is 1.3 times the goal, so a 2.0 goal gives a 2.6 scale
                        // and leaves headroom above the goal line.
                        graph.setData(data.bars, data.goal * 1.3, data.goalLine, allAmountsLabels, allDateLabels)

                        graph.setDates(data.dates)  { onClickListener.invoke(it) }
               },
                ErrorLogger::logError)


    private fun goalsObservable(dates: List<LocalDate>): Observable<List<GoalValue>> =
            unitObservable.switchMap { unit -> hydrationGoalRepository.valuesBetween(unit, dates.first(), dates.last()) }

    private fun buildWeekData(spring: Boolean, dates: List<LocalDate>): Observable<WeekGraphData> {
        // The remote flag is read once each time a week's data is built, so a change only takes
        // effect on the next week or spring emission.
        val intakes = if (RemoteConfig.getInstance().isHydrationAggregationEnabled) aggregatesPerDay(dates)
                      else intakesPerDay(dates)

        // Nothing is emitted until intakes, goals and unit have each produced at least one value.
        return Observable.combineLatest(
                intakes,
                goalsObservable(dates),
                unitObservable
        ) { a, g, u -> buildGraphData(spring, a, g, u, dates) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions += subscribeSprings()
        subscriptions += observeWeek()
    }

    override fun onDetachedFromWindow() {
        // clear() unsubscribes but keeps the composite usable, so a later attach can add fresh
        // subscriptions.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }
}
