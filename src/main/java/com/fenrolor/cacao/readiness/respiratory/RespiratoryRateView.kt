/*
 * Respiratory rate screen: each date the toolbar emits is fetched from the rate source, and the
 * per-day lists are reduced into daily averages, a min/max band per day and summary texts, then
 * drawn into the chart. The fetch is subscribed on attach and cleared on detach, so data only
 * flows while the view is in a window. Info and back clicks become NavigationKey events on a
 * subject read through navigationKey(); the breather button opens content directly.
 */
package com.fenrolor.cacao.readiness.respiratory

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.content.ContentLauncher
import com.fenrolor.cacao.data.model.HeartRateRespiratoryRate
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.ui.widget.MixedChartPoint as LinePoint
import com.fenrolor.cacao.ui.widget.MixedChartRange as RangePoint
import com.fenrolor.cacao.util.DateTimeUtils
import data.RespiratoryRateSource
import kotlinx.android.synthetic.main.view_respiratory_rate.*
import org.joda.time.LocalDate
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import kotlin.math.roundToInt

class RespiratoryRateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * Cleared rather than unsubscribed on detach, so the same container still accepts a new
     * subscription when the view is attached again.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * A PublishSubject drops any key emitted while nothing is subscribed to navigationKey().
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()
    private val rateSource = RespiratoryRateSource()

    private val dailyAverages = mutableListOf<LinePoint>()
    private val rangeEntries = mutableListOf<RangePoint>()

    private val primaryColor = "#5F95E7"
    private val backgroundColor = "#F1F6FD"

    // Hour ranges starting at noon and wrapping past midnight
    private val hourLabels = mutableListOf<String>().apply {
        // Produces 24 labels, one per hour, ordered from noon through the following morning and
        // passed to the chart in that order.
        for (i in 12..23) {
            add("${DateTimeUtils.formatTimeOfDay(context, i, 0)} - ${DateTimeUtils.formatTimeOfDay(context, i + 1, 0)}")
        }
        for (i in 0..11) {
            add("${DateTimeUtils.formatTimeOfDay(context, i, 0)} - ${DateTimeUtils.formatTimeOfDay(context, i + 1, 0)}")
        }
    }

    private val averageTitle = "${context.getString(R.string.respiratory_rate_chart_title)} (${context.getString(R.string.respiratory_rate_format_value)})"
    private val rangeTitle = "${context.getString(R.string.heart_rate_details_chart_limit)} (${context.getString(R.string.respiratory_rate_format_value)})"

    init {
        View.inflate(context, R.layout.view_respiratory_rate, this)
        AnalyticsTracker.getInstance(context).trackScreen("readiness_respiratory_rate")
    }

    /**
     * Each inner list is treated as one day, and its position in the outer list becomes its x
     * index. Empty days add no points, which leaves gaps in the series. The lists are cleared
     * first because this runs again for every date the toolbar emits.
     */
    private fun bindRates(list: List<List<HeartRateRespiratoryRate>>) {
        dailyAverages.clear()
        rangeEntries.clear()

        list.forEachIndexed { index, dayRates ->
            if (dayRates.isNotEmpty()) {
                val average = dayRates.map { it.average }.average().roundToInt()
                dailyAverages.add(LinePoint(index, average))
                val rates = dayRates.map { it.average.roundToInt() }
                // The band uses each entry's own rounded average. For entries 14.4 and 15.6, the
                // day's average is 15 and its range is 14 to 16.
                rangeEntries.add(RangePoint(index, rates.minOrNull() ?: 0, rates.maxOrNull() ?: 0))
            }
        }

        val allRates = list.flatten()

        val dateLabels = mutableListOf<String>()

        if (allRates.isNotEmpty()) {
            val first = allRates.first()
            val last = allRates.last()

            val min = dailyAverages.minByOrNull { point -> point.value }
            val max = dailyAverages.maxByOrNull { point -> point.value }
            // This overall average weights every entry equally, while min and max are taken over
            // daily averages. Days [10, 20] and [30] give 20 here, not the 22.5 you would get by
            // averaging the daily means.
            val avg = allRates.map { it.average }.average().roundToInt()

            average_value.text = "$avg ${context.getString(R.string.respiratory_rate_format_value)}"
            // Reaching this branch means at least one day was non-empty, so dailyAverages has a
            // point and the 0 fallback is not used.
            min_value.text = "${min?.value ?: 0} ${context.getString(R.string.respiratory_rate_format_value)}"
            max_value.text = "${max?.value ?: 0} ${context.getString(R.string.respiratory_rate_format_value)}"

            // The labels come from the first and last entries in the flattened order, so they
            // follow whatever order the source returns.
            dateLabels.add(DateTimeUtils.formatDateTime(context, first.time.millis))
            dateLabels.add(DateTimeUtils.formatDateTime(context, last.time.millis))

        } else {
            average_value.text = "-"
            min_value.text = "-"
            max_value.text = "-"
        }

        daily_graph.drawChart(60f, averageTitle, primaryColor, rangeTitle, backgroundColor, hourLabels, dailyAverages, rangeEntries, dateLabels)
        // The no-data image depends on the chart points, not on allRates.
        img_no_data.visibility = if (dailyAverages.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun getData(): Subscription {
        // switchMap drops the previous date's request when a new date arrives, so a slow, stale
        // fetch cannot overwrite newer results.
        return toolbar.dateSubject
                .switchMap { fetchRates(it) }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ bindRates(it) }, { ErrorLogger.logError(it) })
    }

    private fun fetchRates(date: LocalDate): Observable<List<List<HeartRateRespiratoryRate>>> {
        return rateSource.get(date)
    }

    private fun onTakeBreatherClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        ContentLauncher.open(context, "bndl-med-4")
    }

    private fun onInfoClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_RESPIRATORY_RATE_INFO"))
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        navigationSubject.onNext(NavigationKey.Back())
    }

    override fun navigationKey(): Observable<NavigationKey> {
        return navigationSubject
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        take_a_breather.setOnClickListener { onTakeBreatherClicked(it) }
        info.setOnClickListener { onInfoClicked(it) }
        toolbar.setBackClickListener { onBackClicked(it) }

        // Listeners and the fetch are set up on attach, pairing with the clear in
        // onDetachedFromWindow.
        subscriptions += getData()
    }

    override fun onDetachedFromWindow() {
        // Clearing before super stops pending results from binding into a detached view.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }
}
