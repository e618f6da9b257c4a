/*
 * Shows one day of resting heart rate as an hourly chart with average, minimum and maximum
 * figures, and it emits navigation requests. On attach, the view subscribes to the toolbar's date
 * stream. Each date is switched to a repository query, and the results come back on the main
 * thread to bindData. bindData rebuilds the shared point lists, fills the text fields and redraws
 * the chart. Detaching clears the subscriptions, and the next attach subscribes again.
 */
package com.fenrolor.cacao.readiness.heartrate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.heartrate.HeartRateHourly
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.content.ContentLauncher
import com.fenrolor.cacao.data.model.HeartRateBpm
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.ui.widget.MixedChartPoint as LinePoint
import com.fenrolor.cacao.ui.widget.MixedChartView
import com.fenrolor.cacao.ui.widget.MixedChartRange as RangePoint
import com.fenrolor.cacao.ui.widget.Toolbar
import com.fenrolor.cacao.util.DateTimeUtils
import rx.android.schedulers.AndroidSchedulers
import kotlin.math.roundToInt
import org.joda.time.LocalDate
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class RestingHeartRateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * Filled lazily by findView. An id that is not found is not stored, so it is looked up again
     * on every call.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * clear() unsubscribes the members but leaves the composite usable, so a later attach can add
     * a new subscription to it.
     */
    private var subscriptions = CompositeSubscription()

    /**
     * Back and info clicks are pushed here. The actual navigation is left to whoever subscribes
     * through navigationKey.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    override fun navigationKey(): Observable<NavigationKey> = navigationSubject

    private val repository = HeartRateHourly()

    /**
     * These lists are reused across bindData calls. They are cleared at the start of each bind so
     * that points from an earlier date do not remain.
     */
    private val averageEntries = mutableListOf<LinePoint>()
    private val rangeEntries = mutableListOf<RangePoint>()

    private val primaryColor = "#00D7A9"
    private val secondaryColor = "#CDFBF1"

    // Hour ranges starting at noon and wrapping around to the next morning
    private val hourLabels = (12..23).plus(0..11).map {
        "${DateTimeUtils.formatTimeOfDay(context, it, 0)} - ${DateTimeUtils.formatTimeOfDay(context, it + 1, 0)}"
    }.toList()

    private val averageLabel = "${context.getString(2131951841)} (${context.getString(2131951865)})"
    private val rangeLabel = "${context.getString(2131953730)} (${context.getString(2131951865)})"

    init {
        View.inflate(context, R.layout.resting_heartrate_layout, this)

        // The screen is tracked once per view instance, at construction, not on each attach.
        AnalyticsTracker.getInstance(context)
                .trackScreen("readiness_resting_heartrate")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findView<Button>(R.id.slow_down).setOnClickListener { openSlowDownArticle(it) }
        findView<ImageView>(R.id.info).setOnClickListener { openInfoScreen(it) }
        findView<Toolbar>(R.id.toolbar).setBackClickListener { onBackClicked(it) }
        // Each read of data builds a new subscription, so every attach starts a fresh stream that
        // is cleared again on detach.
        subscriptions += data
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    private fun onBackClicked(view: View) {
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun openInfoScreen(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_RESTING_HEART_RATE_INFO"))
    }

    private fun openSlowDownArticle(view: View) {
        ContentLauncher.open(context, "bndl-med-3")
    }


    /**
     * switchMap drops the query for the previous date when a new date arrives, so a late result
     * cannot overwrite a newer day. An error is logged and ends the stream until the next attach.
     */
    private val data: Subscription
        get() =
            findView<Toolbar>(R.id.toolbar)
                    .dateSubject
                    .switchMap(::loadHeartRates)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { bindData(it) },
                            { ErrorLogger.instance.logError(it) })


    private fun loadHeartRates(date: LocalDate): Observable<List<List<HeartRateBpm>>> =
            repository.observeDayBpms(date, "resting")

    /**
     * Each inner list holds one hour's readings at its index. An empty hour gets no point, which
     * leaves a gap at that index. For example, averages of 58, 61 and 63 give a line point of 61
     * (60.67 rounded) and a range from 58 to 63.
     */
    private fun bindData(bpms: List<List<HeartRateBpm>>) {
        averageEntries.clear()
        rangeEntries.clear()
        bpms.forEachIndexed { index, hourBpms ->
            if (hourBpms.isNotEmpty()) {
                averageEntries.add(
                        LinePoint(index, hourBpms.map { it.average }.average().roundToInt())
                )

                val rangeValues = hourBpms.map { it.average }
                rangeEntries.add(
                        RangePoint(index, rangeValues.minOrNull() ?: 0, rangeValues.maxOrNull() ?: 0)
                )
            }
        }

        // The summary figures cover every reading of the day. The minimum and maximum show that
        // reading's average unrounded, while the overall average is rounded.
        val flatten = bpms.flatten()
        val times = mutableListOf<String>()
        if (flatten.isNotEmpty()) {
            val firstBpm = flatten.first()
            val lastBpm = flatten.last()
            val minBpm = flatten.minByOrNull { it.average }
            val maxBpm = flatten.maxByOrNull { it.average }
            val avgBpm = flatten.map { it.average }.average().roundToInt()

            findView<TextView>(R.id.average_value).text = "$avgBpm ${context.getString(2131951865)}"
            findView<TextView>(R.id.min_value).text = "${minBpm?.average ?: 0} ${context.getString(2131951865)}"
            findView<TextView>(R.id.max_value).text = "${maxBpm?.average ?: 0} ${context.getString(2131951865)}"

            // times holds the times of the first and last readings in list order. It stays empty
            // when there are no readings.
            times.add(DateTimeUtils.formatDateTime(context, firstBpm.time.millis))
            times.add(DateTimeUtils.formatDateTime(context, lastBpm.time.millis))
        } else {
            findView<TextView>(R.id.average_value).text = "-"
            findView<TextView>(R.id.min_value).text = "-"
            findView<TextView>(R.id.max_value).text = "-"
        }

        // Each point's index is its x position and lines up with the entry at the same position in
        // hourLabels.
        findView<MixedChartView>(R.id.daily_graph).drawChart(
                200f,
                averageLabel, primaryColor,
                rangeLabel, secondaryColor,
                hourLabels, averageEntries, rangeEntries,
                times)

        // Hourly points exist exactly when some hour had readings, so this tracks whether the day
        // has any data.
        findView<ImageView>(R.id.img_no_data).visibility =
                if (averageEntries.isNotEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The cast is unchecked, so the caller's type must match the view that has this id.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

}
