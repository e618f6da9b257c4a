/*
 * Shows one day of heart-rate readings as a chart of hourly averages with min/max ranges, plus
 * day-wide average, min and max texts. While the view is attached, each date from the toolbar's
 * dateSubject loads that day's hourly readings and renders them on the main thread. Detaching
 * clears the subscription, and attaching again subscribes anew. The measure, info and back taps
 * become Forward or Back keys on navigationSubject, which navigationKey() exposes.
 */
package com.fenrolor.cacao.readiness.heartrate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.heartrate.HeartRateHourly
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.HeartRateBpm
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.ui.widget.MixedChartPoint
import com.fenrolor.cacao.ui.widget.MixedChartRange
import com.fenrolor.cacao.util.DateTimeUtils
import rx.android.schedulers.AndroidSchedulers
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_heartrate.view.*
import org.joda.time.LocalDate
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class HeartRateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * Holds the data subscription between attach and detach. clear() drops it but keeps the
     * container usable, so the next attach can add a new one.
     */
    private var subscriptions = CompositeSubscription()
    /**
     * Click handlers push keys here. A PublishSubject delivers only to current subscribers, so
     * keys emitted before navigationKey() is subscribed are lost.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    private val dailySource = HeartRateHourly()

    private val averageEntries = ArrayList<MixedChartPoint>()
    private val rangeEntries = ArrayList<MixedChartRange>()

    private val highColor: String = "#FF0000"
    private val backgroundColor: String = "#FFE5E5"

    /**
     * Twenty-four x-axis labels, one for each index 0..23, the same hour range that loadDailyData
     * requests.
     */
    private val hourLabels = (0..23).map { DateTimeUtils.formatHourOfDay(context, it) }.toList()
    private val averageLabel: String =
        context.getString(R.string.label_heartrate) + " (${context.getString(R.string.label_bpm)})"
    private val rangeLabel: String =
        context.getString(R.string.resting_heartrate_max) + " (${context.getString(R.string.label_bpm)})"

    init {
        View.inflate(context, R.layout.activity_heartrate, this)
        AnalyticsTracker.getInstance(context).trackScreen("readiness_heartrate")
    }

    private fun onMeasureClicked(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_LIVE_DATA"))
    }

    private fun onInfoClicked(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_HEART_RATE_INFO"))
    }

    override fun navigationKey(): Observable<NavigationKey> {
        return navigationSubject
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Listeners and the data subscription are set on every attach, so a reattached view gets a
        // new subscription after the clear in onDetachedFromWindow.
        this.measure.setOnClickListener(this::onMeasureClicked)
        this.info.setOnClickListener(this::onInfoClicked)
        this.toolbar.setBackClickListener(this::onBackClicked)

        // Binds the date observables to the container
        subscriptions += getData()
    }

    private fun onBackClicked(view: View) {
        navigationSubject.onNext(NavigationKey.Back())
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    private fun getData(): Subscription {
        val errorLogger = ErrorLogger.instance
        // switchMap drops the load for the previous date when a new date arrives, so a slow older
        // result cannot replace a newer one. observeOn moves rendering to the main thread because
        // renderData writes to views.
        return toolbar.dateSubject
            .switchMap { date -> loadDailyData(date) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entries -> renderData(entries) },
                { throwable -> errorLogger.logError(throwable) })
    }

    private fun loadDailyData(date: LocalDate): Observable<List<List<HeartRateBpm>>> {
        return dailySource.observeHourlyBpms(date, 0..23)
    }

    /**
     * Rebuilds both chart series on every emission. They must be cleared first, or points from the
     * previous date would stay in the chart.
     */
    private fun renderData(entries: List<List<HeartRateBpm>>) {
        averageEntries.clear()
        rangeEntries.clear()
        // One average point and one min/max range per hour
        entries.forEachIndexed { index, list ->
            if (list.isNotEmpty()) {
                // Rounds the mean of the hour's readings. For example, averages 60 and 61 give
                // 60.5, which roundToInt turns into 61.
                val daily =
                    list.map { it.average }.average().roundToInt()
                averageEntries.add(MixedChartPoint(index, daily))
                val min = list.map { it.average }.minOrNull() ?: 0
                val max = list.map { it.average }.maxOrNull() ?: 0
                rangeEntries.add(MixedChartRange(index, min, max))
            } else {
                // An empty hour still gets a zero range but no average point. Each list's position
                // is used as its x index, so the ranges stay aligned with the hour labels.
                rangeEntries.add(MixedChartRange(index, 0, 0))
            }
        }

        // The summary texts use all of the day's readings together. Min and max show the average
        // field of the lowest and highest reading without rounding.
        val list = entries.flatten()
        if (list.isNotEmpty()) {
            val min = list.minByOrNull { it.average }
            val max = list.maxByOrNull { it.average }
            this.average_value.text =
                "${list.map { it.average }.average().roundToInt()} ${context.getString(R.string.label_bpm)}"
            this.min_value.text = "${min?.average ?: 0} ${context.getString(R.string.label_bpm)}"
            this.max_value.text = "${max?.average ?: 0} ${context.getString(R.string.label_bpm)}"
        } else {
            this.average_value.text = "-"
            this.min_value.text = "-"
            this.max_value.text = "-"
        }

        this.daily_graph.drawChart(
            200f,
            averageLabel,
            highColor,
            rangeLabel,
            backgroundColor, hourLabels, averageEntries, rangeEntries
        )

        // averageEntries is empty only when every hour had no readings, which is also the case
        // where the texts show "-".
        if (averageEntries.isNotEmpty()) {
            img_no_data.visibility = GONE
        } else {
            img_no_data.visibility = VISIBLE
        }
    }
}
