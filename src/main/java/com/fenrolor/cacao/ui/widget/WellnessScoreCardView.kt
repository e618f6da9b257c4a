/*
 * A two-sided wellness card: a front and a back CardView swapped by a pair of flip animators, a
 * stacked seven-day bar chart with weekly averages and today-against-average arrows, and five goal
 * progress views whose values combine into an overall score. The init block inflates the layout,
 * loads the animators, wires the swap icons and configures the chart axis. Callers then feed data
 * through setWeekData for the chart and weekly stats, and through setGoalProgress once per
 * category for the score. isFrontShowing is shared between flipCard and the animator listener, and
 * the progress fields and progressReported carry state across setGoalProgress calls.
 */
package com.fenrolor.cacao.ui.widget

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.WellnessDailyAggregate
import com.fenrolor.cacao.util.DateTimeUtils
import com.fenrolor.cacao.util.ScoreLevelText
import com.fenrolor.cacao.wellness.WellnessScore
import extensions.setGone
import extensions.setVisible
import kotlinx.android.synthetic.main.view_wellness_card.view.*
import org.joda.time.LocalDate
import kotlin.math.roundToInt

/**
 * Suppresses Android lint's ResourceType check for every member of this class.
 */
@SuppressLint("ResourceType")
class WellnessScoreCardView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Read once in init; each flip sets both cards to 0 at its start and restores this value at
     * its end.
     */
    private val cardElevation: Float

    /**
     * The front animator plays flip_out on whichever card is showing and the back animator plays
     * flip_in on the other one; flipCard reassigns both targets before every start.
     */
    private val frontFlipAnimator: AnimatorSet
    private val backFlipAnimator: AnimatorSet

    /**
     * flipCard toggles this right after starting the animators, so onAnimationEnd already sees the
     * side that ends up visible.
     */
    private var isFrontShowing = true

    /**
     * Last value passed to setGoalProgress for each category; each stays 0 until its category is
     * reported.
     */
    private var stepsProgress = 0
    private var activityProgress = 0
    private var meditationProgress = 0
    private var hydrationProgress = 0
    private var sleepProgress = 0
    /**
     * One flag per category, indexed ACTIVITY 0, STEPS 1, HYDRATION 2, MEDITATION 3, SLEEP 4.
     * Flags are never reset, so once all five are true, every later setGoalProgress call
     * recomputes the score.
     */
    private var progressReported = arrayListOf(false, false, false, false, false)

    init {
        // Must run first, because the synthetic view properties used below (card_front,
        // chart_view, the swap icons) are looked up among the children this call adds.
        inflate(context, R.layout.view_wellness_card, this)
        cardElevation = resources.getDimension(R.dimen.card_view_elevation)
        applyCameraDistance()

        frontFlipAnimator =
            AnimatorInflater.loadAnimator(
                context,
                R.animator.flip_out
            ) as AnimatorSet
        backFlipAnimator =
            AnimatorInflater.loadAnimator(
                context,
                R.animator.flip_in
            ) as AnimatorSet

        // Both swap icons call the same flipCard, which picks the direction from isFrontShowing.
        iv_swap_front.setOnClickListener { flipCard() }
        iv_swap_back.setOnClickListener { flipCard() }

        // Only the back animator has a listener, so visibility and elevation are settled when it
        // starts and ends, whenever the front animator finishes.
        backFlipAnimator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator) {}

            // isFrontShowing has already been toggled here, so true means a back-to-front flip
            // just finished and the back card is hidden.
            override fun onAnimationEnd(animation: Animator) {
                if (isFrontShowing) {
                    card_front.setVisible(true)
                    card_back.setVisible(false)
                } else {
                    card_front.setVisible(false)
                    card_back.setVisible(true)
                }

                card_front.cardElevation = cardElevation
                card_back.cardElevation = cardElevation
            }

            // Nothing to do on cancel, because Android's Animator still calls onAnimationEnd after
            // onAnimationCancel, which restores visibility and elevation.
            override fun onAnimationCancel(animation: Animator) {}

            // Both cards must be visible while rotating so each half of the flip is drawn, and
            // neither draws a shadow until onAnimationEnd restores the elevation.
            override fun onAnimationStart(animation: Animator) {
                card_front.setVisible(true)
                card_back.setVisible(true)

                card_front.cardElevation = 0f
                card_back.cardElevation = 0f
            }
        })

        setupChart()
    }

    private fun applyCameraDistance() {
        // Scaled by screen density so the perspective of the rotation looks alike across screens;
        // at density 2.0 the distance is 16000 pixels.
        val distance = 8000 * resources.displayMetrics.density
        card_front.cameraDistance = distance
        card_back.cameraDistance = distance
    }

    /**
     * With the front showing, card_front rotates out and card_back rotates in; with the back
     * showing, the roles swap.
     */
    private fun flipCard() {
        if (isFrontShowing) {
            frontFlipAnimator.setTarget(card_front)
            backFlipAnimator.setTarget(card_back)
        } else {
            frontFlipAnimator.setTarget(card_back)
            backFlipAnimator.setTarget(card_front)
        }
        frontFlipAnimator.start()
        backFlipAnimator.start()
        isFrontShowing = !isFrontShowing
    }

    /**
     * Fixes the chart scale at 0 to 100 and adds axis labels at 100, 80, 60, 40 and 20, matching
     * the stacked totals built in setWeekData.
     */
    private fun setupChart() {
        chart_view.disableTouch()
        chart_view.setValueRange(0f, 100f)
        chart_view.setTextSize(resources.getDimensionPixelSize(R.dimen.text_size_super_small))
        chart_view.setInnerTextPaddingTop(resources.getDimension(R.dimen.vertical_chart_text_top_padding))
        chart_view.setRectanglePadding(
            resources.getDimension(R.dimen.vertical_chart_rectangle_padding)
        )
        val lefTextSampleList = mutableListOf<LeftTextSample>()
        // Only the top label uses the full constructor, passing the steps and sleep chart colours;
        // the other labels use the defaults.
        lefTextSampleList.add(
            LeftTextSample(
                "100",
                100F,
                true,
                true,
                0F,
                0F,
                ContextCompat.getColor(context, R.color.vertical_chart_steps),
                ContextCompat.getColor(context, R.color.vertical_chart_sleep)
            )
        )
        lefTextSampleList.add(LeftTextSample("80", 80F))
        lefTextSampleList.add(LeftTextSample("60", 60F))
        lefTextSampleList.add(LeftTextSample("40", 40F))
        lefTextSampleList.add(LeftTextSample("20", 20F))
        chart_view.setLeftTextSampleList(lefTextSampleList)
    }

    /**
     * The seek bar receives ten times the score, so a score of 7 sets progress 70, while the text
     * shows 7.
     */
    private fun setWellnessScore(score: Int) {
        seek_bar_score.progress = score * 10
        tv_wellness_score.text = score.toString()
        tv_subtitle.text = ScoreLevelText.getCachedText(context, score)
    }

    /**
     * Fills the chart, weekly averages and today's figures for the dates from six days before
     * currentDate up to currentDate, as DateTimeUtils.getDatesInRange returns them.
     */
    fun setWeekData(data: List<WellnessDailyAggregate>, currentDate: LocalDate) {
        val dates: Iterable<LocalDate> = DateTimeUtils.getDatesInRange(
            currentDate.minusDays(6),
            currentDate
        )

        // Entries are matched by comparing their day string with the date's ISO text, for example
        // 2-digit month and day. When an entry is duplicated, find keeps the first. A missing day
        // gets an aggregate with only its day set, so all its parts count as 0.
        val aggregatesInRange: List<Pair<LocalDate, WellnessDailyAggregate>> =
            dates.map { date ->
                Pair(
                    date,
                    data.find { it.day == date.toString() }
                        ?: WellnessDailyAggregate(date.toString())
                )
            }

        val bottomTextSampleList = mutableListOf<BottomTextSample>()
        val rectangleSampleList = mutableListOf<RectangleSample>()

        // Running totals of each category's progress over the range, with missing parts counted as
        // 0.
        var stepsSum = 0.0
        var activitySum = 0.0
        var mindfulnessSum = 0.0
        var hydrationSum = 0.0
        var sleepSum = 0.0

        aggregatesInRange.forEachIndexed { index, (date, aggregate) ->
            stepsSum += (aggregate.steps?.progress ?: 0.0)
            activitySum += (aggregate.activity?.progress ?: 0.0)
            mindfulnessSum += (aggregate.mindfulness?.progress ?: 0.0)
            hydrationSum += (aggregate.hydration?.progress ?: 0.0)
            sleepSum += (aggregate.sleep?.progress ?: 0.0)

            // Labels each day with the first letter of its short day name in the default locale,
            // so "Mon" gives "M".
            bottomTextSampleList.add(
                BottomTextSample(date.dayOfWeek().asShortText.first().toString())
            )

            // Each scored day gets five stacked segments: sleep at the bottom, then hydration,
            // mindfulness, activity and steps, each passed the cumulative sum below it and the sum
            // including it. For sleep 10, hydration 5, mindfulness 8, activity 12 and steps 15,
            // the segments span 0–10, 10–15, 15–23, 23–35 and 35–50. A day without a score adds no
            // segments but keeps its index and label.
            aggregate.score?.let { score ->
                rectangleSampleList.addAll(mutableListOf<RectangleSample>(
                    RectangleSample(
                        index,
                        (score.sleep?.toFloat() ?: 0f) + (score.hydration?.toFloat()
                            ?: 0f) +
                                (score.mindfulness?.toFloat()
                                    ?: 0f) + (score.activity?.toFloat() ?: 0f),
                        (score.sleep?.toFloat() ?: 0f) + (score.hydration?.toFloat()
                            ?: 0f) +
                                (score.mindfulness?.toFloat()
                                    ?: 0f) + (score.activity?.toFloat()
                            ?: 0f) + (score.steps?.toFloat()
                            ?: 0f),
                        ContextCompat.getColor(context, R.color.vertical_chart_steps),
                        ContextCompat.getColor(context, R.color.vertical_chart_steps),
                        false,
                        "",
                        "",
                        ""
                    ),
                    RectangleSample(
                        index,
                        (score.sleep?.toFloat() ?: 0f) + (score.hydration?.toFloat()
                            ?: 0f) +
                                (score.mindfulness?.toFloat() ?: 0f),
                        (score.sleep?.toFloat() ?: 0f) + (score.hydration?.toFloat()
                            ?: 0f) +
                                (score.mindfulness?.toFloat() ?: 0f) + (score.activity?.toFloat()
                            ?: 0f),
                        ContextCompat.getColor(context, R.color.vertical_chart_activity),
                        ContextCompat.getColor(context, R.color.vertical_chart_activity),
                        false,
                        "",
                        "",
                        ""
                    ),
                    RectangleSample(
                        index,
                        (score.sleep?.toFloat() ?: 0f) + (score.hydration?.toFloat()
                            ?: 0f),
                        (score.sleep?.toFloat() ?: 0f) + (score.hydration?.toFloat()
                            ?: 0f) +
                                (score.mindfulness?.toFloat() ?: 0f),
                        ContextCompat.getColor(context, R.color.vertical_chart_meditation),
                        ContextCompat.getColor(context, R.color.vertical_chart_meditation),
                        false,
                        "",
                        "",
                        ""
                    ),
                    RectangleSample(
                        index,
                        (score.sleep?.toFloat() ?: 0f),
                        (score.sleep?.toFloat() ?: 0f) +
                                (score.hydration?.toFloat() ?: 0f),
                        ContextCompat.getColor(context, R.color.vertical_chart_hydration),
                        ContextCompat.getColor(context, R.color.vertical_chart_hydration),
                        false,
                        "",
                        "",
                        ""
                    ),
                    RectangleSample(
                        index,
                        0f,
                        (score.sleep?.toFloat() ?: 0f),
                        ContextCompat.getColor(context, R.color.vertical_chart_sleep),
                        ContextCompat.getColor(context, R.color.vertical_chart_sleep),
                        false,
                        "",
                        "",
                        ""
                    )
                ))
            }


        }

        // Requires at least one date, since last() throws on an empty list; the final date in the
        // range gets the indicator and bold text.
        bottomTextSampleList.last().apply {
            hasIndicator = true
            textBold = true
        }

        // The two lists share indexes: each segment's index points at the bottom label of the same
        // date.
        chart_view.setBottomTextSampleList(bottomTextSampleList)
        chart_view.setRectangleSampleList(rectangleSampleList)

        // Always divides by 7 and converts to a percentage, so a steps sum of 4.2 gives 420 / 7 =
        // 60. A missing day lowers the average instead of being skipped.
        val weeklyStepsAverage = ((stepsSum * 100) / 7.0).roundToInt()
        val weeklyActivityAverage = ((activitySum * 100) / 7.0).roundToInt()
        val weeklyMindfulnessAverage = ((mindfulnessSum * 100) / 7.0).roundToInt()
        val weeklyHydrationAverage = ((hydrationSum * 100) / 7.0).roundToInt()
        val weeklySleepAverage = ((sleepSum * 100) / 7.0).roundToInt()

        steps_week.text = weeklyStepsAverage.toString()
        activity_week.text = weeklyActivityAverage.toString()
        meditation_week.text = weeklyMindfulnessAverage.toString()
        hydration_week.text = weeklyHydrationAverage.toString()
        sleep_week.text = weeklySleepAverage.toString()

        // Compares dates at start of day; when currentDate is not in the range, the arrows and
        // today texts keep their earlier values.
        val dayData = aggregatesInRange.find { (date, aggregate) ->
            date.toDateTimeAtStartOfDay().isEqual(currentDate.toDateTimeAtStartOfDay())
        }

        // Arrows compare today's progress with the weekly average
        dayData?.let { (date, aggregate) ->
            val stepsTotal = aggregate.steps?.let { (it.progress * 100).roundToInt() } ?: 0
            // A lower value shows the down drawable at 0, and a higher value shows
            // the up drawable at 0. When they are equal after rounding, such as 21 against 21, the
            // arrow is hidden.
            if (stepsTotal < weeklyStepsAverage) {
                steps_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
                steps_arrow.rotation = 0f
                steps_arrow.setVisible(true)
            } else if (stepsTotal > weeklyStepsAverage) {
                steps_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up))
                steps_arrow.rotation = 0f
                steps_arrow.setVisible(true)
            } else {
                steps_arrow.setGone()
            }

            // Same rule as steps: progress 0.456 rounds to 46 before the comparison. A missing
            // activity entry counts as 0, so it shows the down arrow whenever the weekly average
            // is above 0.
            val activityTotal = aggregate.activity?.let { (it.progress * 100).roundToInt() } ?: 0
            if (activityTotal < weeklyActivityAverage) {
                activity_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
                activity_arrow.rotation = 0f
                activity_arrow.setVisible(true)
            } else if (activityTotal > weeklyActivityAverage) {
                activity_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up))
                activity_arrow.rotation = 0f
                activity_arrow.setVisible(true)
            } else {
                activity_arrow.setGone()
            }

            val mindfulnessTotal = aggregate.mindfulness?.let { (it.progress * 100).roundToInt() } ?: 0
            if (mindfulnessTotal < weeklyMindfulnessAverage) {
                meditation_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
                meditation_arrow.rotation = 0f
                meditation_arrow.setVisible(true)
            } else if (mindfulnessTotal > weeklyMindfulnessAverage) {
                meditation_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up))
                meditation_arrow.rotation = 0f
                meditation_arrow.setVisible(true)
            } else {
                meditation_arrow.setGone()
            }

            val hydrationTotal = aggregate.hydration?.let { (it.progress * 100).roundToInt() } ?: 0
            if (hydrationTotal < weeklyHydrationAverage) {
                hydration_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
                hydration_arrow.rotation = 0f
                hydration_arrow.setVisible(true)
            } else if (hydrationTotal > weeklyHydrationAverage) {
                hydration_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up))
                hydration_arrow.rotation = 0f
                hydration_arrow.setVisible(true)
            } else {
                hydration_arrow.setGone()
            }

            val sleepTotal = aggregate.sleep?.let { (it.progress * 100).roundToInt() } ?: 0
            // These conditions recompute the same rounded value as sleepTotal, so the arrow agrees
            // with the text shown below.
            if ((aggregate.sleep?.let { (it.progress * 100).roundToInt() } ?: 0) < weeklySleepAverage) {
                sleep_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
                sleep_arrow.rotation = 0f
                sleep_arrow.setVisible(true)
            } else if ((aggregate.sleep?.let { (it.progress * 100).roundToInt() } ?: 0) > weeklySleepAverage) {
                sleep_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up))
                sleep_arrow.rotation = 0f
                sleep_arrow.setVisible(true)
            } else {
                sleep_arrow.setGone()
            }

            // Written only when currentDate's entry was found, using the rounded percentages
            // compared above.
            steps_today.text = stepsTotal.toString()
            activity_today.text = activityTotal.toString()
            meditation_today.text = mindfulnessTotal.toString()
            hydration_today.text = hydrationTotal.toString()
            sleep_today.text = sleepTotal.toString()
        }
    }

    /**
     * Routes the listener to the goal view of the given type, replacing any earlier listener
     * there; other types are ignored.
     */
    fun setGoalClickListener(listener: OnClickListener, type: TrackingItemType) {
        when (type) {
            TrackingItemType.STEPS -> gpv_steps.setOnClickListener(listener)
            TrackingItemType.ACTIVITY -> gpv_activity.setOnClickListener(listener)
            TrackingItemType.MEDITATION -> gpv_meditation.setOnClickListener(listener)
            TrackingItemType.HYDRATION -> gpv_hydration.setOnClickListener(listener)
            TrackingItemType.SLEEP -> gpv_sleep.setOnClickListener(listener)
            else -> {
            }
        }
    }

    /**
     * Updates one goal view and remembers its value. For example, after STEPS, ACTIVITY,
     * MEDITATION and HYDRATION have been reported, the score is still unset, and the first SLEEP
     * call computes it.
     */
    fun setGoalProgress(progress: Int, type: TrackingItemType) {
        when (type) {
            TrackingItemType.STEPS -> {
                gpv_steps.setProgress(progress)
                stepsProgress = progress
                progressReported[1] = true
            }
            TrackingItemType.ACTIVITY -> {
                gpv_activity.setProgress(progress)
                activityProgress = progress
                progressReported[0] = true
            }
            TrackingItemType.MEDITATION -> {
                gpv_meditation.setProgress(progress)
                meditationProgress = progress
                progressReported[3] = true
            }
            TrackingItemType.HYDRATION -> {
                gpv_hydration.setProgress(progress)
                hydrationProgress = progress
                progressReported[2] = true
            }
            TrackingItemType.SLEEP -> {
                gpv_sleep.setProgress(progress)
                sleepProgress = progress
                progressReported[4] = true
            }
            else -> {

            }
        }

        // The score is shown only once every category has been reported at least once, using the
        // latest stored value of each.
        if (!progressReported.contains(false)) {
            val wellnessScore = WellnessScore.totalScore(
                stepsProgress,
                activityProgress,
                meditationProgress,
                hydrationProgress,
                sleepProgress
            )
            setWellnessScore(wellnessScore)
        }
    }

    /**
     * Forwards taps on the info icon to the caller's listener.
     */
    fun setInfoClickListener(listener: OnClickListener) {
        iv_wellness_info.setOnClickListener(listener)
    }
}
