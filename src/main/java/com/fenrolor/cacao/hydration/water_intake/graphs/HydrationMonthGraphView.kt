/*
 * Shows a month of daily water intake as a bar chart, with a title, three date labels and arrows
 * that move the selected month. The chosen date lives in dateSubject and is turned into the list
 * of that month's days. The shared days and unit streams feed two subscriptions: one sets the
 * labels, the other builds the chart. Both start in onAttachedToWindow and are released in
 * onDetachedFromWindow. A remote flag decides whether daily totals come from summing single
 * intakes or from stored per-day aggregates. Whether any spring exists decides the bar icons, the
 * goal value and the goal line.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger as ErrorHandler
import com.fenrolor.cacao.RemoteConfig
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.GoalValue
import com.fenrolor.cacao.data.model.LiquidIntakeAggregate
import com.fenrolor.cacao.data.model.LiquidIntakeAggregateIdentity
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.data.repository.HydrationGoalRepository
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository
import com.fenrolor.cacao.extensions.color
import com.fenrolor.cacao.extensions.drawable
import com.fenrolor.cacao.extensions.inflateLayout
import com.fenrolor.cacao.hydration.HydrationFormatter
import app.di.AppComponent2 as AppComponent
import com.fenrolor.cacao.spring.model.SpringRepository
import com.fenrolor.cacao.util.DatePatterns
import kotlinx.android.synthetic.main.h_2o_graph.view.*
import kotlinx.android.synthetic.main.view_hydration_month_graph_footer.view.*
import org.joda.time.LocalDate
import org.joda.time.LocalDate.now
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

class HydrationMonthGraphView @JvmOverloads

    /**
     * By default dateSubject starts with the store's selected date, so the arrow handlers always
     * find a current value to step from.
     */
    constructor(context: Context, attrs: AttributeSet? = null, val dateSubject: BehaviorSubject<LocalDate> = BehaviorSubject.create<LocalDate>(CacaoApplication.component.store().state.selectedDate())) : FrameLayout(context, attrs) {
    val color: Int = color(R.color.graph_blue);

    val colorHighlighted: Int = color(R.color.graphBlueHighlighted);
    private val component: AppComponent;

    val icon: Drawable = drawable(R.drawable.ic_fishbone);
    private val intakeRepository: LiquidIntakeRepository;
    private val goalRepository: HydrationGoalRepository;
    private val springRepository: SpringRepository;
    private val days: Observable<List<LocalDate>>;
    private val unit: Observable<String>;
    private val subscriptions: CompositeSubscription = CompositeSubscription();

    init {
        component = CacaoApplication.component;
        intakeRepository = component.liquidIntakeRepository();
        goalRepository = component.hydrationGoalRepository();
        springRepository = component.springRepository();
        // The rest of the class reads first(), last() and a middle index of this list, so every
        // emitted list is expected to be non-empty.
        days = dateSubject.map { DatePatterns.monthDays(it) }.f().c(1).B();
        unit = component.unitPreference().observe().c(1).B();


        inflateLayout(R.layout.h_2o_graph, this);
        graph.setFooter(inflateLayout(R.layout.view_hydration_month_graph_footer))
        // Each arrow shifts the current value by a whole month. The new date produces a new days
        // list, which updates the labels and, through switchMap, rebuilds the chart.
        left_arrow.setOnClickListener { dateSubject.onNext(dateSubject.value.minusMonths(1)) };
        right_arrow.setOnClickListener { dateSubject.onNext(dateSubject.value.plusMonths(1)) };
    }

    // Both subscriptions go into one composite, so detaching ends them together, and each new
    // attach adds fresh ones.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions += subscribeSprings()
        subscriptions += subscribeLabels()
    }

    override fun onDetachedFromWindow() {
        subscriptions.a();
        super.onDetachedFromWindow()
    }

    private fun subscribeLabels(): Subscription {
        return days.observeOn(rx.n.c.a.b()).subscribe({
            title.text = it.first().toString("MMM yyyy");
            left_label.text = it.first().toString("d MMM");
            // The middle label uses index size / 2 - 1. For a 30-day month that is 14, the 15th
            // day. For 31 days it is also 14.
            middle_label.text = it[it.size / 2 - 1].toString("d MMM");
            right_label.text = it.last().toString("d MMM");
            // The forward arrow is hidden while the shown month contains today.
            right_arrow.visibility = if (it.containsToday()) View.INVISIBLE else View.VISIBLE;
        }, { it -> ErrorHandler.unhandledException(it) });
    }

    // The springs list is reduced to whether it is empty. Because of the nested switchMap, a new
    // springs emission or a new month drops the current chart stream and builds another one.
    private fun subscribeSprings(): Subscription {
        return springRepository
                .springs()
                .map { !it.isEmpty() }
                .switchMap { hasSpring ->
                    days.switchMap { days ->
                        buildChart(hasSpring, days)
                    }
                }
                .observeOn(rx.n.c.a.b())
                .subscribe({
                    graph.a(it.items, it.goal, it.goalLine);
                }, {
                    ErrorHandler.unhandledException(it);
                });
    }

    private fun dailyIntakes(dates: List<LocalDate>): Observable<List<DayTotal>> {
        // The query runs from the start of the first day to the start of the day after the last
        // one. For June that is June 1 00:00 to July 1 00:00, so the whole last day is included.
        return Observable.combineLatest(intakeRepository.intakesBetween(dates.first().toDateTimeAtStartOfDay().millis, dates.last().plusDays(1).toDateTimeAtStartOfDay().millis), unit, { intakes: List<LiquidIntakeIdentity>, unit: String ->
            Pair(intakes, unit);
        }).map { (intakes, unit) ->
            dates.map { dailyIntakeSum(it, intakes, unit) }.toList()
        }
    }

    // Aggregates are requested with the first and last dates themselves, not with millisecond
    // bounds.
    private fun dailyAggregates(dates: List<LocalDate>): Observable<List<DayTotal>> {
        return Observable.combineLatest(intakeRepository.aggregatesBetween(dates.first(), dates.last()), unit, { aggregates: List<LiquidIntakeAggregateIdentity>, unit: String ->
            Pair(aggregates, unit);
        }).map { (aggregates, unit) ->
            dates.map { aggregateValue(it, aggregates, unit) }.toList()
        }
    }

    // Goals are queried again whenever the unit changes. switchMap discards the query made for the
    // previous unit.
    private fun goalValues(dates: List<LocalDate>): Observable<List<GoalValue>> {
        return unit.switchMap { unit ->
            goalRepository.goalsBetween(unit, dates.first(), dates.last());
        }
    }

    // This scans every aggregate and overwrites volume on each date match, so the last match wins.
    // If no aggregate matches the date, the day stays at 0.0.
    private fun aggregateValue(date: LocalDate, aggregates: List<LiquidIntakeAggregateIdentity>, unit: String): DayTotal {
        var volume = 0.0;
        aggregates.forEach {
            if (it.getDate() == date) {
                val value: LiquidIntakeAggregate? = it.value();
                // Aggregate value is always expressed in litres
                volume = HydrationFormatter.convert(value?.valueInLiters ?: 0.0, "litre", unit);
            }
        }
        // isToday is checked against the date at the moment of the call.
        return DayTotal(volume, date == now())
    }

    private fun buildChart(hasSpring: Boolean, days: List<LocalDate>): Observable<BarData> {

        // The flag is read once per buildChart call, so a change only takes effect when the chart
        // is rebuilt.
        val enable = RemoteConfig.getInstance().isHydrationAggregationEnabled

        // combineLatest emits only after all three sources have emitted. A unit change arrives
        // both directly here and through the daily and goal streams, so it can cause more than one
        // emission.
        return Observable.combineLatest(
                if (enable) dailyAggregates(days) else dailyIntakes(days),

                goalValues(days),
                unit,
                { intakes: List<DayTotal>, goals: List<GoalValue>, unit: String ->
                    buildBarData(hasSpring, intakes, goals, unit)
                });
    }

    // Goals are matched to days by position, so the goals list must line up with the days. With a
    // spring, a day at 2.1 against a goal of 2.0 gets the icon.
    private fun buildBarData(hasSpring: Boolean, intakes: List<DayTotal>, goals: List<GoalValue>, unit: String): BarData {
        val data = intakes.mapIndexed { i, it ->
            val value = it.value
            val color = if (it.isToday) colorHighlighted else color;
            val icon = if (hasSpring && value >= goals[i].value) icon else null
            com.evnovia.bargraph.a(value, color, icon)
        }.toList()
        // With a spring, the chart's goal is the last day's goal and no separate line is passed.
        // Without one, unit-based defaults supply both the goal and the line.
        val dailyGoal = if (hasSpring) goals.last().value else DefaultGoals.dailyGoal(unit)
        val spring = if (!hasSpring) DefaultGoals.goalLine(context, unit) else null
        return BarData(data, dailyGoal, spring);
    }

    // The two filters keep times from startAt inclusive up to the next midnight exclusive. Null
    // values are dropped, and each intake is converted from its own unit before summing.
    private fun dailyIntakeSum(date: LocalDate, intakes: List<LiquidIntakeIdentity>, unit: String): DayTotal {
        val startAt = date.toDateTimeAtStartOfDay();
        val filtered = intakes.map { it.value() }
                .filterNotNull()
                .filter { it.time.isAfter(startAt.minusMillis(1)) }
                .filter { it.time.isBefore(startAt.plusDays(1)) }
                .map { HydrationFormatter.convert(it.value, it.unit, unit) }
                .sum()
        return DayTotal(filtered, date == now());
    }

    private fun List<LocalDate>.containsToday() = filter { it == now() }.firstOrNull() != null
}
