/*
 * Builds a readiness card with two faces that flip in 3D and fills it from a ReadinessData
 * snapshot. The constructor inflates the layout, sets the metric labels, configures the chart's
 * 0–100 scale and colour bands, and wires the flip buttons. flipCard points the two loaded
 * animators at the current and hidden faces and toggles showingFront. The back animator's listener
 * then uses that flag to decide which face stays visible. setData redraws everything on each call:
 * the onboarding state by day count, the score arc and text, four metric rows with trend arrows,
 * and the bar chart.
 */
package com.fenrolor.cacao.ui.widget

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.ReadinessData
import com.fenrolor.cacao.util.ScoreLevelText

/**
 * Each lookup goes through findViewById on every use, so all child ids must exist in
 * view_readiness_score_card once the constructor has inflated it.
 */
class ReadinessScoreCardView : FrameLayout {

    /**
     * Always started together with backFlipAnimator, and aimed at whichever face is leaving the
     * screen.
     */
    private val frontFlipAnimator: AnimatorSet
    /**
     * Aimed at the face that is arriving. Its listener alone drives the visibility and elevation
     * changes.
     */
    private val backFlipAnimator: AnimatorSet
    /**
     * True while the front face is the one meant to be seen. flipCard toggles it as soon as both
     * animators are started.
     */
    private var showingFront: Boolean
    /**
     * Resting elevation taken from resources. It is zeroed during a flip and restored from here
     * when the flip ends.
     */
    private val cardElevation: Float

    /**
     * Only an (Context, AttributeSet) constructor exists, so the view is built from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        // The animators are inflated once and retargeted on every flip rather than recreated.
        frontFlipAnimator = AnimatorInflater.loadAnimator(context, R.animator.card_flip_front) as AnimatorSet
        backFlipAnimator = AnimatorInflater.loadAnimator(context, R.animator.card_flip_back) as AnimatorSet

        showingFront = true
        cardElevation = resources.getDimension(R.dimen.readiness_card_elevation)

        // Inflation must come before every findViewById below; otherwise those lookups find no
        // children.
        View.inflate(context, R.layout.view_readiness_score_card, this)

        findViewById<TextView>(R.id.cardiac_coherence_label).text = context.getString(R.string.cardiac_coherence)
        // The label is the name plus its unit in parentheses, e.g. name "Respiratory rate" and
        // unit "brpm" give "Respiratory rate (brpm)".
        findViewById<TextView>(R.id.respiratory_rate_label).text = context.getString(R.string.respiratory_rate) + " (" + context.getString(R.string.respiratory_rate_unit) + ")"
        findViewById<TextView>(R.id.resting_heart_rate_label).text = context.getString(R.string.resting_heart_rate) + " (" + context.getString(R.string.bpm_unit) + ")"
        findViewById<TextView>(R.id.heart_rate_label).text = context.getString(R.string.heart_rate) + " (" + context.getString(R.string.bpm_unit) + ")"

        applyCameraDistance()
        setupChart()

        findViewById<ImageView>(R.id.swap_front).setOnClickListener { flipCard() }
        findViewById<ImageView>(R.id.swap_back).setOnClickListener { flipCard() }

        // Both animators start in the same flipCard call, so this single listener covers the whole
        // flip.
        backFlipAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Both faces are shown while rotating so that the incoming face can appear while
                // the outgoing one turns away, whatever was GONE before.
                findViewById<CardView>(R.id.front_view).visibility = View.VISIBLE
                findViewById<CardView>(R.id.back_view).visibility = View.VISIBLE

                // Both faces drop to zero elevation for the length of the rotation; onAnimationEnd
                // puts cardElevation back.
                findViewById<CardView>(R.id.front_view).cardElevation = 0f
                findViewById<CardView>(R.id.back_view).cardElevation = 0f
            }

            override fun onAnimationEnd(animation: Animator) {
                // showingFront has already been toggled in flipCard by the time the animation
                // ends, so it names the face that should remain. The other face is set to GONE.
                if (showingFront) {
                    findViewById<CardView>(R.id.front_view).visibility = View.VISIBLE
                    findViewById<CardView>(R.id.back_view).visibility = View.GONE
                } else {
                    findViewById<CardView>(R.id.front_view).visibility = View.GONE
                    findViewById<CardView>(R.id.back_view).visibility = View.VISIBLE
                }

                findViewById<CardView>(R.id.front_view).cardElevation = cardElevation
                findViewById<CardView>(R.id.back_view).cardElevation = cardElevation
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    private fun applyCameraDistance() {
        // Scaling by display density keeps the perspective similar across screens; for example,
        // density 2.0 gives 16000. A large camera distance limits how far a rotated face appears
        // to stretch toward the viewer.
        val distance: Float = resources.displayMetrics.density * 8000
        findViewById<CardView>(R.id.front_view).cameraDistance = distance
        findViewById<CardView>(R.id.back_view).cameraDistance = distance
    }

    private fun setupChart() {
        // The chart scale is fixed at 0–100, the range of the score values plotted as bars in
        // setData.
        findViewById<VerticalChartView>(R.id.chart).setValueRange(0f, 100f)
        findViewById<VerticalChartView>(R.id.chart).setInnerTextPaddingTop(resources.getDimension(R.dimen.readiness_chart_text_padding))

        // Axis labels sit at 20, 40, 60, 80 and 100. The three entries with empty text and the
        // flag set mark 50, 75 and 100 in the low, medium and high line colours. These match the
        // 50 and 75 thresholds used for bar colours in setData.
        val list = mutableListOf<LeftTextSample>()
        list.add(LeftTextSample("20", 20f, false))
        list.add(LeftTextSample("40", 40f, false))
        list.add(LeftTextSample("", 50f, true, startColor = ContextCompat.getColor(context, R.color.readiness_line_low), endColor = ContextCompat.getColor(context, R.color.readiness_line_low)))
        list.add(LeftTextSample("60", 60f, false))
        list.add(LeftTextSample("", 75f, true, startColor = ContextCompat.getColor(context, R.color.readiness_line_medium), endColor = ContextCompat.getColor(context, R.color.readiness_line_medium)))
        list.add(LeftTextSample("80", 80f, false))
        list.add(LeftTextSample("100", 100f, false))
        list.add(LeftTextSample("", 100f, true, startColor = ContextCompat.getColor(context, R.color.readiness_line_high), endColor = ContextCompat.getColor(context, R.color.readiness_line_high)))

        findViewById<VerticalChartView>(R.id.chart).setLeftTextSampleList(list)

        // The three bands span 0–50, 50–75 and 75–100. Each shares one bottom colour and has its
        // own top colour.
        val backgroundSamples = mutableListOf<RectangleGradientBackgroundSample>()

        backgroundSamples.add(RectangleGradientBackgroundSample(0f, 50f, ContextCompat.getColor(context, R.color.readiness_band_bottom), ContextCompat.getColor(context, R.color.readiness_band_low_top)))
        backgroundSamples.add(RectangleGradientBackgroundSample(50f, 75f, ContextCompat.getColor(context, R.color.readiness_band_bottom), ContextCompat.getColor(context, R.color.readiness_band_medium_top)))
        backgroundSamples.add(RectangleGradientBackgroundSample(75f, 100f, ContextCompat.getColor(context, R.color.readiness_band_bottom), ContextCompat.getColor(context, R.color.readiness_band_high_top)))
        findViewById<VerticalChartView>(R.id.chart).setRectangleGradientBackgroundSampleList(backgroundSamples)
    }

    /**
     * frontFlipAnimator always targets the face now visible and backFlipAnimator the hidden one.
     * From the front, front_view leaves and back_view arrives; from the back, the roles swap by
     * retargeting alone.
     */
    private fun flipCard() {
        if (showingFront) {
            frontFlipAnimator.setTarget(findViewById<CardView>(R.id.front_view))
            backFlipAnimator.setTarget(findViewById<CardView>(R.id.back_view))
            frontFlipAnimator.start()
            backFlipAnimator.start()
        } else {
            frontFlipAnimator.setTarget(findViewById<CardView>(R.id.back_view))
            backFlipAnimator.setTarget(findViewById<CardView>(R.id.front_view))
            frontFlipAnimator.start()
            backFlipAnimator.start()
        }
        // This is toggled right after start, so the end listener reads the new state. A second tap
        // during a running flip retargets and restarts the animators with the flag flipped again.
        showingFront = !showingFront
    }

    /**
     * Each of the four metric pills gets its own listener, in the order heart rate, resting heart
     * rate, respiratory rate, cardiac coherence.
     */
    fun setPillClickListeners(listenerHR: OnClickListener, listenerRHR: OnClickListener, listenerRR: OnClickListener, listenerCC: OnClickListener) {
        findViewById<ReadinessDailyProgressView>(R.id.pill_heartrate).setOnClickListener(listenerHR)
        findViewById<ReadinessDailyProgressView>(R.id.pill_resting_heartrate).setOnClickListener(listenerRHR)
        findViewById<ReadinessDailyProgressView>(R.id.pill_respiratory_rate).setOnClickListener(listenerRR)
        findViewById<ReadinessDailyProgressView>(R.id.pill_cardiac_coherence).setOnClickListener(listenerCC)
    }

    fun setData(data: ReadinessData) {
        // The count is shifted by one and null counts as zero. daysCount null gives day 1, 6 gives
        // day 7, and 7 gives day 8, which switches from the progress view to the daily status row.
        val days = (data.daysCount ?: 0) + 1
        if (days > 7) {
            findViewById<ReadinessProgressView>(R.id.progress).visibility = View.GONE
            findViewById<LinearLayout>(R.id.daily_status).visibility = View.VISIBLE
        } else {
            findViewById<ReadinessProgressView>(R.id.progress).visibility = View.VISIBLE
            findViewById<ReadinessProgressView>(R.id.progress).setData(days)

            // Hide Daily status
            findViewById<LinearLayout>(R.id.daily_status).visibility = View.GONE
        }

        // Data
        val readinessScore = data.readinessScore
        if (readinessScore != null) {
            findViewById<TextView>(R.id.readiness_score).text = readinessScore.toString()
            // The arc gets the score scaled by ten, e.g. a score of 72 sets progress 720.
            findViewById<SeekArc>(R.id.seek_bar_score).setProgress(readinessScore * 10)
            // On days 1 and 2 the thumb is fully transparent, although the arc still shows
            // progress.
            findViewById<SeekArc>(R.id.seek_bar_score).setThumbAlpha(if (days < 3) 0 else 255)

            val s = ScoreLevelText.getRandomText(context, readinessScore)
            findViewById<TextView>(R.id.readiness_info).text = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY)

            findViewById<TextView>(R.id.no_data_message).visibility = View.GONE

            // Visibility by day: days 1–2 hide the number and show the question mark and
            // score_info. Days 3–7 show the number and subtitle. Day 8 onward shows only the
            // number.
            findViewById<TextView>(R.id.readiness_score).visibility = if (days < 3) View.GONE else View.VISIBLE

            findViewById<ImageView>(R.id.question_mark).visibility = if (days > 2) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.score_info).visibility = if (days > 2) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.score_subtitle).visibility = if (days in 3..7) View.VISIBLE else View.GONE

            if (days == 1) findViewById<TextView>(R.id.score_info).text = context.getString(R.string.readiness_score_info_day_1)
            if (days == 2) findViewById<TextView>(R.id.score_info).text = context.getString(R.string.readiness_score_info_day_2)
            // Days 3 to 6 share one subtitle string and day 7 has its own. Outside 1–7 neither
            // text is set, and those views are hidden by the visibility rules above.
            if (listOf(3, 4, 5, 6).contains(days)) findViewById<TextView>(R.id.score_subtitle).text = context.getString(R.string.readiness_score_subtitle_days_3_6)
            if (days == 7) findViewById<TextView>(R.id.score_subtitle).text = context.getString(R.string.readiness_score_subtitle_day_7)

        } else {
            // With no score, the arc and thumb are cleared and the no-data text is shown. The
            // question mark is visible whatever the day count.
            findViewById<TextView>(R.id.readiness_score).text = ""
            findViewById<TextView>(R.id.readiness_score).visibility = View.GONE
            findViewById<SeekArc>(R.id.seek_bar_score).setProgress(0)
            findViewById<SeekArc>(R.id.seek_bar_score).setThumbAlpha(0)

            findViewById<TextView>(R.id.readiness_info).text = context.getString(R.string.readiness_no_data)
            findViewById<TextView>(R.id.no_data_message).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.question_mark).visibility = View.VISIBLE

            findViewById<TextView>(R.id.score_info).visibility = View.GONE

            findViewById<TextView>(R.id.score_subtitle).visibility = View.GONE
        }

        // Data
        val cardiacCoherence: Double? = data.cardiacCoherence
        val cardiacCoherenceWeek: Double? = data.cardiacCoherenceWeek
        val respiratoryRate: Double? = data.respiratoryRate
        val respiratoryRateWeek: Double? = data.respiratoryRateWeek
        val heartRate: Int? = data.heartRateAvg
        val heartRateWeek: Int? = data.heartRateAvgWeek
        val restingHeartRate: Int? = data.restingHeartRateAvg
        val restingHeartRateWeek: Int? = data.restingHeartRateAvgWeek

        // Decimal metrics show one decimal place in the default locale, e.g. 12.345 becomes
        // "12.3". A null value shows "-". Integer rates below are printed as they are.
        findViewById<TextView>(R.id.cardiac_coherence_today).text = cardiacCoherence?.let { String.format("%.1f", it) } ?: "-"
        findViewById<TextView>(R.id.cardiac_coherence_week).text = cardiacCoherenceWeek?.let { String.format("%.1f", it) } ?: "-"
        findViewById<TextView>(R.id.respiratory_rate_today).text = respiratoryRate?.let { String.format("%.1f", it) } ?: "-"
        findViewById<TextView>(R.id.respiratory_rate_week).text = respiratoryRateWeek?.let { String.format("%.1f", it) } ?: "-"
        findViewById<TextView>(R.id.resting_heart_rate_today).text = restingHeartRate?.toString() ?: "-"
        findViewById<TextView>(R.id.resting_heart_rate_week).text = restingHeartRateWeek?.toString() ?: "-"
        findViewById<TextView>(R.id.heart_rate_today).text = heartRate?.toString() ?: "-"
        findViewById<TextView>(R.id.heart_rate_week).text = heartRateWeek?.toString() ?: "-"

        // The pills take Double values, so the integer heart rates are widened; a null value
        // passes through as null.
        findViewById<ReadinessDailyProgressView>(R.id.pill_heartrate).setValue(heartRate?.toDouble())
        findViewById<ReadinessDailyProgressView>(R.id.pill_resting_heartrate).setValue(restingHeartRate?.toDouble())
        findViewById<ReadinessDailyProgressView>(R.id.pill_cardiac_coherence).setValue(cardiacCoherence)
        findViewById<ReadinessDailyProgressView>(R.id.pill_respiratory_rate).setValue(respiratoryRate)

        // All arrows are reset to INVISIBLE on each call so an arrow from earlier data does not
        // linger. When either value is null or today equals the weekly value, the arrow stays
        // hidden.
        findViewById<ImageView>(R.id.cardiac_coherence_arrow).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.respiratory_rate_arrow).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.heart_rate_arrow).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.resting_heart_rate_arrow).visibility = View.INVISIBLE
        // For cardiac coherence a rise is good: a higher value than the weekly one shows a green
        // arrow pointing up, and a lower one shows a red arrow turned 180° to point down.
        if (cardiacCoherence != null && cardiacCoherenceWeek != null) {
            if (cardiacCoherence > cardiacCoherenceWeek) {
                findViewById<ImageView>(R.id.cardiac_coherence_arrow).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trend_green_up))
                findViewById<ImageView>(R.id.cardiac_coherence_arrow).rotation = 0f
                findViewById<ImageView>(R.id.cardiac_coherence_arrow).visibility = View.VISIBLE
            }
            if (cardiacCoherence < cardiacCoherenceWeek) {
                findViewById<ImageView>(R.id.cardiac_coherence_arrow).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trend_red_up))
                findViewById<ImageView>(R.id.cardiac_coherence_arrow).rotation = 180f
                findViewById<ImageView>(R.id.cardiac_coherence_arrow).visibility = View.VISIBLE
            }
        }
        // For respiratory rate, heart rate and resting heart rate the colours are reversed: a rise
        // shows red pointing up and a fall shows green pointing down.
        if (respiratoryRate != null && respiratoryRateWeek != null) {
            if (respiratoryRate > respiratoryRateWeek) {
                findViewById<ImageView>(R.id.respiratory_rate_arrow).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trend_red_up))
                findViewById<ImageView>(R.id.respiratory_rate_arrow).rotation = 0f
                findViewById<ImageView>(R.id.respiratory_rate_arrow).visibility = View.VISIBLE
            }
            if (respiratoryRate < respiratoryRateWeek) {
                findViewById<ImageView>(R.id.respiratory_rate_arrow).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trend_green_up))
                findViewById<ImageView>(R.id.respiratory_rate_arrow).rotation = 180f
                findViewById<ImageView>(R.id.respiratory_rate_arrow).visibility = View.VISIBLE
            }
        }
        if (heartRate != null && heartRateWeek != null) {
            if (heartRate > heartRateWeek) {
                findViewById<ImageView>(R.id.heart_rate_arrow).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trend_red_up))
                findViewById<ImageView>(R.id.heart_rate_arrow).rotation = 0f
                findViewById<ImageView>(R.id.heart_rate_arrow).visibility = View.VISIBLE
            }
            if (heartRate < heartRateWeek) {
                findViewById<ImageView>(R.id.heart_rate_arrow).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trend_green_up))
                findViewById<ImageView>(R.id.heart_rate_arrow).rotation = 180f
                findViewById<ImageView>(R.id.heart_rate_arrow).visibility = View.VISIBLE
            }
        }
        if (restingHeartRate != null && restingHeartRateWeek != null) {
            if (restingHeartRate > restingHeartRateWeek) {
                findViewById<ImageView>(R.id.resting_heart_rate_arrow).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trend_red_up))
                findViewById<ImageView>(R.id.resting_heart_rate_arrow).rotation = 0f
                findViewById<ImageView>(R.id.resting_heart_rate_arrow).visibility = View.VISIBLE
            }
            if (restingHeartRate < restingHeartRateWeek) {
                findViewById<ImageView>(R.id.resting_heart_rate_arrow).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trend_green_up))
                findViewById<ImageView>(R.id.resting_heart_rate_arrow).rotation = 180f
                findViewById<ImageView>(R.id.resting_heart_rate_arrow).visibility = View.VISIBLE
            }
        }

        // Graph points
        var bottomTextSampleList = mutableListOf<BottomTextSample>()
        var rectangleSampleList = mutableListOf<RectangleSample>()

        for ((index, point) in data.graphPoints.withIndex()) {
            // The label is the first character of point.first formatted with pattern "E", e.g.
            // "Mon" gives "M".
            bottomTextSampleList.add(BottomTextSample(point.first.toString("E").first().toString()))

            // A bar runs from 0 to the point's value, with null drawn as 0. The colour pair is
            // chosen by value: 50..74 is medium and 75..100 is high. Everything else is low,
            // including null, values below 50 and values above 100. For example, 80 is high and 49
            // is low.
            val rectangle = RectangleSample(index,
                    0f,
                    (point.second ?: 0).toFloat(),
                    ContextCompat.getColor(context, if (point.second in 50..74) R.color.readiness_bar_medium_bottom else if (point.second in 75..100) R.color.readiness_bar_high_bottom else R.color.readiness_bar_low_bottom),
                    ContextCompat.getColor(context, if (point.second in 50..74) R.color.readiness_bar_medium_top else if (point.second in 75..100) R.color.readiness_bar_high_top else R.color.readiness_bar_low_top),
                    tooltipTitle = point.first.toString("MMM d, YYYY"),
                    tooltipMessage = "Readiness Score: ",
                    tooltipValue = point.second.toString()
            )

            rectangleSampleList.add(rectangle)
        }

        // The last label gets the indicator and bold text. last() throws on an empty list, so
        // graphPoints must hold at least one point.
        bottomTextSampleList.last().apply {
            hasIndicator = true
            textBold = true
        }

        findViewById<VerticalChartView>(R.id.chart).setBottomTextSampleList(bottomTextSampleList)
        findViewById<VerticalChartView>(R.id.chart).setRectangleSampleList(rectangleSampleList)
        // Touch is switched on only after bars and labels have been set; it runs again on every
        // setData call.
        findViewById<VerticalChartView>(R.id.chart).enableTouch()
    }

    /**
     * The same listener is attached to the info icon on both faces, so it works whichever side is
     * showing.
     */
    fun setInfoClickListener(listener: OnClickListener) {
        findViewById<ImageView>(R.id.info).setOnClickListener(listener)
        findViewById<ImageView>(R.id.info_back).setOnClickListener(listener)
    }
}
