/*
 * Shows one week of water intake as a bar graph, with a value label and a day label under each
 * bar, a date-range title, and arrows that move the selected week. dateSubject feeds
 * weekObservable, which drives both the header labels and the graph data. The graph path also
 * depends on whether the springs list is empty: with springs it shows per-day goals and
 * goal-reached icons; without them it shows a fixed goal line. Intakes come from raw records
 * summed per day or from daily aggregates, chosen by a remote config flag, and are converted into
 * the user's volume unit. Subscriptions start on attach and are cleared on detach.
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
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.RemoteConfig
import com.fenrolor.cacao.data.model.LiquidIntakeAggregateIdentity
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.data.model.GoalValue
import com.fenrolor.cacao.data.repository.HydrationGoalRepository
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.spring.model.SpringRepository
import com.fenrolor.cacao.util.DateTimeUtils
import com.evnovia.bargraph.BarGraphView
import com.evnovia.bargraph.BarValue
import com.evnovia.bargraph.GoalLine
import extensions.inflate
import extensions.getColor
import extensions.getDrawable
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.lang.kotlin.plusAssign
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

/**
 * dateSubject defaults to a BehaviorSubject seeded with the store's selected date, so its value is
 * present when the arrow handlers read it. A caller can pass its own subject to share the selected
 * date.
 */
class WeekIntakeGraphView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        val dateSubject: BehaviorSubject<LocalDate> =
        BehaviorSubject.create<LocalDate>(
                CacaoApplication.component.stateStore().state.selectedDate)
) : FrameLayout(context, attrs) {

    private val barColor = getColor(R.color.cacao__hydration_background_dark)
    private val todayBarColor = getColor(R.color.cacao__hydration)
    private val weekLabelColor = getColor(R.color.cacao__black_few)
    private val todayLabelColor = getColor(R.color.black)
    private val goalMissedColor = getColor(R.color.cacao__red_alert__deeper)
    private val goalReachedColor = getColor(R.color.cacao__green)
    private val goalReachedIcon = getDrawable(R.drawable.cacao__water_metaball_green_icon)
    /**
     * Cleared rather than unsubscribed on detach, so the same composite can take new subscriptions
     * when the view is attached again.
     */
    private val subscriptions = CompositeSubscription()

    private val appComponent = CacaoApplication.component
    private val liquidIntakeRepository = appComponent.liquidIntakeRepository()
    private val goalRepository = appComponent.hydrationGoalRepository()
    private val springRepository = appComponent.springRepository()
    /**
     * replay(1).refCount() shares one upstream subscription among the several combineLatest and
     * switchMap users below and hands late subscribers the latest unit. The upstream is dropped
     * once all of them unsubscribe.
     */
    private val unitObservable = appComponent.userInfoRepository().volumeUnitName
            .replay(1).refCount()
    /**
     * distinctUntilChanged stops re-emission when a new date yields an equal week list, so picking
     * another day in the same week reloads nothing. autoConnect keeps the connection after detach,
     * so on reattach the last week is replayed at once.
     */
    private val weekObservable = dateSubject.map { DateTimeUtils.getWeekDates(it) }
            .distinctUntilChanged()
            .replay(1)
            .autoConnect()

    init {
        // Must stay above the valueLabels and weekLabels initializers: Kotlin runs initializers
        // and init blocks in textual order, and the findViewById lookups need the inflated layout.
        inflate(R.layout.layout__intake_graph, this)

        findViewById<BarGraphView>(R.id.graph)
                .setFooter(inflate(R.layout.view_hydration_week_graph_footer))
        findViewById<ImageView>(R.id.left_arrow)
                .setOnClickListener { dateSubject.onNext(dateSubject.value.minusWeeks(1)) }
        findViewById<ImageView>(R.id.right_arrow)
                .setOnClickListener { dateSubject.onNext(dateSubject.value.plusWeeks(1)) }
    }

    /**
     * Indexed in parallel with the week's dates and with labelValues, so more than seven entries
     * would throw ArrayIndexOutOfBoundsException.
     */
    private val valueLabels: Array<TextView> = arrayOf(
            findViewById(R.id.value_label1),
            findViewById(R.id.value_label2),
            findViewById(R.id.value_label3),
            findViewById(R.id.value_label4),
            findViewById(R.id.value_label5),
            findViewById(R.id.value_label6),
            findViewById(R.id.value_label7)
    )

    private val weekLabels: Array<TextView> = arrayOf(
            findViewById(R.id.week_label1),
            findViewById(R.id.week_label2),
            findViewById(R.id.week_label3),
            findViewById(R.id.week_label4),
            findViewById(R.id.week_label5),
            findViewById(R.id.week_label6),
            findViewById(R.id.week_label7)
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions += subscribeGraphUpdates()
        subscriptions += subscribeWeekLabels()
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    private fun subscribeWeekLabels(): Subscription {
        return weekObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateWeekHeader(it) }, ErrorLogger::logError)
    }

    private fun subscribeGraphUpdates(): Subscription {
        // Each emission of the springs list becomes a flag. switchMap restarts the week pipeline
        // when the flag changes, and the inner switchMap drops the previous week's data stream, so
        // a late result for an old week cannot overwrite the current one.
        return springRepository.springs()
                .map { !it.isEmpty() }
                .switchMap { hasSpring ->
                    weekObservable.switchMap { observeGraphData(hasSpring, it) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    findViewById<BarGraphView>(R.id.graph)
                            .showBars(it.bars, it.goal, it.goalLine)
                    bindValueLabels(it)
                }, ErrorLogger::logError)
    }

    private fun bindValueLabels(data: WeekGraphData) {
        // Each pair holds a day's volume and whether it reached that day's goal.
        data.labelValues.forEachIndexed { i, (value, isTargetHit) ->
            with(valueLabels[i]) {
                text = formatVolume(context, value, data.unit)
                // Without springs the flag is always false, so every label takes the missed
                // colour.
                setTextColor(if (isTargetHit) goalReachedColor else goalMissedColor)
            }
        }
    }

    private fun updateWeekHeader(dates: List<LocalDate>) {
        // first() and last() throw NoSuchElementException on an empty week list.
        val from = dates.first().toString("MMM dd")
        val to = dates.last().toString("MMM dd")
        findViewById<TextView>(R.id.title).text = "$from - $to"
        // Hidden rather than gone on the week containing today, so the user cannot page past the
        // current week while the title layout stays in place.
        findViewById<ImageView>(R.id.right_arrow).visibility =
                if (dates.containsToday()) View.INVISIBLE else View.VISIBLE

        val today = LocalDate.now()
        dates.forEachIndexed { i, date ->
            bindWeekLabel(date, weekLabels[i])
            // Also restyles the value labels, which bindValueLabels only fills with text and
            // colour.
            styleDayLabel(valueLabels[i], date, today)
        }
    }

    private fun List<LocalDate>.containsToday(): Boolean =
            filter { it == LocalDate.now() }.firstOrNull() != null

    private fun styleDayLabel(textView: TextView, day: LocalDate, today: LocalDate) {
        textView.setTypeface(null, if (day == today) Typeface.BOLD else Typeface.NORMAL)
        // Days after today stay INVISIBLE so the remaining labels keep their positions.
        textView.visibility = if (day.isAfter(today)) View.INVISIBLE else View.VISIBLE
    }

    private fun bindWeekLabel(day: LocalDate, textView: TextView) {
        val isToday = LocalDate.now() == day
        textView.setTextColor(if (isToday) todayLabelColor else weekLabelColor)
        textView.setTypeface(null, if (isToday) Typeface.BOLD else Typeface.NORMAL)
        textView.text = getDayLabel(day)
    }

    private fun getDayLabel(day: LocalDate): String {
        // Joda's dayOfWeek is 1..7, so the else branch is not reached for a valid LocalDate.
        return if (LocalDate.now() == day) context.getString(R.string.general_today) else
            when (day.dayOfWeek) {
                DateTimeConstants.MONDAY -> context.getString(R.string.general_monday_short)
                DateTimeConstants.TUESDAY -> context.getString(R.string.general_tuesday_short)
                DateTimeConstants.WEDNESDAY -> context.getString(R.string.general_wednesday_short)
                DateTimeConstants.THURSDAY -> context.getString(R.string.general_thursday_short)
                DateTimeConstants.FRIDAY -> context.getString(R.string.general_friday_short)
                DateTimeConstants.SATURDAY -> context.getString(R.string.general_saturday_short)
                DateTimeConstants.SUNDAY -> context.getString(R.string.general_sunday_short)
                else -> throw IllegalArgumentException("$day is not supported")
            }
    }

    private fun observeGraphData(hasSpring: Boolean,
                                 dates: List<LocalDate>): Observable<WeekGraphData> {

        // The flag is read only when observeGraphData runs, so a changed value takes effect on the
        // next week or spring change.
        val intakesSource = if (RemoteConfig.getInstance().isHydrationAggregationEnabled) {
            observeAggregatedIntakes(dates)
        } else {
            observeDailyIntakes(dates)
        }

        // Emits nothing until all three sources have emitted once, then recomputes the whole week
        // on any change.
        return Observable.combineLatest(
                intakesSource,
                observeGoals(dates),
                unitObservable) { intakes, goals, unit ->
            createGraphData(hasSpring, intakes, goals, unit)
        }
    }


    private fun observeGoals(dates: List<LocalDate>): Observable<List<GoalValue>> {
        // Goals are requested again in each new unit, so their values are in the unit being
        // displayed.
        return unitObservable.switchMap { goalRepository.valuesBetween(it, dates.first(), dates.last()) }
    }

    private fun createGraphData(hasSpring: Boolean,
                                valuesPerDay: List<ValuePerDay>,
                                goals: List<GoalValue>,
                                unit: String): WeekGraphData {
        val bars = valuesPerDay.mapIndexed { i, intake ->
            val value = intake.value
            val color = if (intake.isToday) todayBarColor else barColor
            // goals[i] assumes the goal list lines up by index with the days and is at least as
            // long; a shorter list throws IndexOutOfBoundsException.
            val icon = if (hasSpring && value >= goals[i].value) goalReachedIcon else null
            BarValue(value, color, icon)
        }.toList()
        val labelValues = valuesPerDay.mapIndexed { i, intake ->
            intake.value to (hasSpring && intake.value >= goals[i].value)
        }

        // With springs there is no goal line, and the graph goal is the last day's goal. Without
        // springs the goal line and target come from the unit alone.
        val goalLine: GoalLine? = if (!hasSpring) goalLineFor(context, unit) else null
        val goal = if (hasSpring) goals.last().value else targetGoalValue(unit)
        return WeekGraphData(bars, goal, goalLine, labelValues, unit)
    }

    private fun observeDailyIntakes(days: List<LocalDate>): Observable<List<ValuePerDay>> {
        // The query covers a half-open range from the start of the first day to the start of the
        // day after the last, so intakes on the last day are included.
        val from = days.first().toDateTimeAtStartOfDay().millis
        val to = days.last().plusDays(1).toDateTimeAtStartOfDay().millis
        return Observable.combineLatest(
                liquidIntakeRepository.observeIntakesBetween(from, to),
                unitObservable) { a, b ->
            a to b
        }
                .map { (intakes, unit) ->
                    days.map { sumIntakesForDay(it, intakes, unit) }
                    .toList()
                }
    }

    private fun sumIntakesForDay(date: LocalDate,
                                 intakes: List<LiquidIntakeIdentity>,
                                 unit: String): ValuePerDay {
        val dayStart = date.toDateTimeAtStartOfDay()
        return intakes
                .mapNotNull { it.value }
                .filter { it.time.isAfter(dayStart.minusMillis(1)) }
                .filter { it.time.isBefore(dayStart.plusDays(1)) }
                .map { convertVolume(it.value, it.unit, unit) }
                .sum()
                .let { ValuePerDay(it, date == LocalDate.now()) }
    }

    private fun observeAggregatedIntakes(days: List<LocalDate>): Observable<List<ValuePerDay>> =
            Observable.combineLatest(
                    liquidIntakeRepository.observeIntakeAggregates(days.first(), days.last()),
                    unitObservable) { a, b ->
                a to b
            }
                    .map { (intakes, unit) ->
                        days.map { aggregateDayTotal(it, intakes, unit) }
                                .toList()
                    }

    private fun aggregateDayTotal(day: LocalDate,
                                  intakes: List<LiquidIntakeAggregateIdentity>,
                                  unit: String): ValuePerDay {
        // the last aggregate matching the day is taken as that day's total
        var total = 0.0
        for (identity in intakes) {
            if (identity.date.equals(day)) {
                // A null value counts as 0.0 litres. A day with no matching aggregate keeps the
                // initial 0.0.
                total = convertVolume(identity.value?.valueInLiters ?: 0.0, "litre", unit)
            }
        }
        // The isToday flag selects todayBarColor in createGraphData.
        return ValuePerDay(total, day == LocalDate.now())
    }
}
