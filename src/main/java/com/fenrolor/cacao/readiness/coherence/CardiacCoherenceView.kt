/*
 * Shows one day's cardiac coherence readings as a chart of per-slot averages and min–max ranges,
 * plus summary numbers above it. When attached, it wires click listeners and subscribes to the
 * toolbar's date stream. Each date switches to a new load from the day grouper, and results are
 * bound on the main thread. Detaching clears the subscription set so nothing binds after the view
 * leaves the window. Back and info taps are pushed into a subject that callers read through
 * navigationKey.
 */
package com.fenrolor.cacao.readiness.coherence

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.content.ContentLauncher
import com.fenrolor.cacao.data.model.HeartRateCardiacCoherence
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.ui.widget.MixedChartPoint
import com.fenrolor.cacao.ui.widget.MixedChartRange
import com.fenrolor.cacao.ui.widget.MixedChartView
import com.fenrolor.cacao.ui.widget.Toolbar
import com.fenrolor.cacao.util.DateTimeUtils
import rx.android.schedulers.AndroidSchedulers
import heartrate.HeartRateDayGrouper
import org.joda.time.LocalDate
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import kotlin.math.roundToInt

class CardiacCoherenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {
    /**
     * clear() unsubscribes the members but keeps the composite usable, so a later attach can add a
     * new subscription.
     */
    private var subscriptions = CompositeSubscription()
    /**
     * A PublishSubject only delivers to current subscribers, so taps made before anyone subscribes
     * are lost.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    private val dataSource: HeartRateDayGrouper = HeartRateDayGrouper()

    private val averagePoints: MutableList<MixedChartPoint> = mutableListOf()
    private val rangePoints: MutableList<MixedChartRange> = mutableListOf()
    private val primaryColor: String = "#AB69FF"
    private val secondaryColor: String = "#EFE3FF"
    // Hourly ranges running from noon to noon.
    private val xLabels: List<String> = (12..23).plus(0..11).map {
        DateTimeUtils.formatTimeOfDay(context, it, 0) + " - " +
            DateTimeUtils.formatTimeOfDay(context, (it + 1), 0)
    }.toList()

    private val averageLabel: String = context.getString(R.string.average)
    private val rangeLabel: String = context.getString(R.string.range)

    init {
        inflate(context, R.layout.cardiac_coherence_layout, this)
        AnalyticsTracker.getInstance(context).trackScreen("readiness_cardiac_coherence")
    }

    /**
     * Both point lists are rebuilt on every emission. Slots with no readings add no point, which
     * leaves a gap at that x position.
     */
    private fun bindData(data: List<List<HeartRateCardiacCoherence>>) {
        averagePoints.clear()
        rangePoints.clear()
        val labels: MutableList<String> = mutableListOf()
        data.forEachIndexed { index, hours ->
            if (hours.isNotEmpty()) {
                // The slot point is the rounded mean of the raw averages, while the range uses
                // individually rounded values. For 40.4 and 43.0 the point is 41.7, shown as 42,
                // and the range is 40 to 43.
                val value = hours.map { it.average }.average().roundToInt()
                averagePoints.add(MixedChartPoint(index, value))
                val values = hours.map { it.average.roundToInt() }
                rangePoints.add(MixedChartRange(index, values.minOrNull() ?: 0, values.maxOrNull() ?: 0))
            }
        }

        // The first and last readings come from the first and last non-empty slots in list order,
        // and their times become the chart's extra labels.
        val valuesList = data.flatten()
        if (valuesList.isNotEmpty()) {
            val ccFirst = valuesList.first()
            val ccLatest = valuesList.last()

            // Min and max are taken over slot averages, but avgValue is taken over all raw
            // readings, so busy slots weigh more. For slot [10, 20] and slot [60], min is 15, max
            // is 60, and the average is 30.
            val minValue = averagePoints.minByOrNull { it.value }?.value ?: 0
            val maxValue = averagePoints.maxByOrNull { it.value }?.value ?: 0
            val avgValue = valuesList.map { it.average }.average().roundToInt()

            findViewById<TextView>(R.id.average_value).text = avgValue.toString()
            findViewById<TextView>(R.id.min_value).text = minValue.toString()
            findViewById<TextView>(R.id.max_value).text = maxValue.toString()

            labels.add(DateTimeUtils.formatDateTime(context, ccFirst.time.millis))
            labels.add(DateTimeUtils.formatDateTime(context, ccLatest.time.millis))
        } else {
            // With no readings, dashes replace the numbers and labels stays empty.
            findViewById<TextView>(R.id.average_value).text = "-"
            findViewById<TextView>(R.id.min_value).text = "-"
            findViewById<TextView>(R.id.max_value).text = "-"
        }


        // The chart is drawn even with no data, so an earlier day's points are replaced.
        findViewById<MixedChartView>(R.id.daily_graph).drawChart(
            20f, averageLabel,
            primaryColor,
            rangeLabel,
            secondaryColor,
            xLabels,
            averagePoints, rangePoints, labels
        )
        findViewById<ImageView>(R.id.img_no_data).visibility = if (averagePoints.isEmpty())
            VISIBLE else GONE
    }

    private fun getData(): Subscription {
        // switchMap drops the previous date's load when a new date arrives, so a slow load cannot
        // overwrite newer results. After an error is logged the stream ends, and later date
        // changes are ignored until the view is attached again.
        return findViewById<Toolbar>(R.id.toolbar).dateSubject
            .switchMap { date -> loadDataForDate(date) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    bindData(it)
                },
                {
                    ErrorLogger.logError(it)
                }
            )
    }

    private fun loadDataForDate(date: LocalDate): Observable<List<List<HeartRateCardiacCoherence>>> {
        return dataSource.getDailyGroups(date)
    }

    private fun onStartMeditationClick(v: View) {
        ContentLauncher.open(context, "bndl-betsleep-med")
    }

    private fun onInfoClick(v: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_CARDIAC_COHERENCE_INFO"))
    }

    private fun onBackClick(v: View) {
        navigationSubject.onNext(NavigationKey.Back())
    }

    override fun navigationKey(): Observable<NavigationKey> {
        return navigationSubject
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Listeners and the data subscription are set up again on every attach, matching the clear
        // in onDetachedFromWindow.
        findViewById<Button>(R.id.start_meditation).setOnClickListener(this::onStartMeditationClick)
        findViewById<ImageView>(R.id.info).setOnClickListener(this::onInfoClick)
        findViewById<Toolbar>(R.id.toolbar).setBackClickListener { onBackClick(it) }
        subscriptions += getData()
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }
}
