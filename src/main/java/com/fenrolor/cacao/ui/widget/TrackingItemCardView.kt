/*
 * Shows one tracking category's goal as a card, with a tinted value, a goal sentence whose number
 * is bold and a segmented progress bar that animates toward the percentage reached. Setting type
 * picks the tint. Each update method first applies goalAchieved, which swaps the achieved and
 * not-achieved view groups. It then builds the unit and goal text for the types it supports and
 * turns the goal into a section count. animateProgress converts that count and the percentage into
 * a bar total, section markers and a target value.
 */
package com.fenrolor.cacao.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenrolor.cacao.R
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.util.DateTimeUtils
import kotlinx.android.synthetic.main.view_tracking_item_card_view.view.*
import extensions.setVisible
import kotlin.math.roundToInt

class TrackingItemCardView : FrameLayout {

    /**
     * Last tint applied by setColor. It starts as orange, which is the ACTIVITY tint.
     */
    private var color: Int = 0
    /**
     * The setter tints the card, the bar and the value texts with the type's color before storing
     * the type. The property's initial value does not run the setter.
     */
    var type: TrackingItemType = TrackingItemType.ACTIVITY
        set(value) {
            when (value) {
                TrackingItemType.ACTIVITY -> setColor(ContextCompat.getColor(context, R.color.orange))
                TrackingItemType.HYDRATION -> setColor(ContextCompat.getColor(context, R.color.blue))
                TrackingItemType.MEDITATION -> setColor(ContextCompat.getColor(context, R.color.pink))
                TrackingItemType.SLEEP -> setColor(ContextCompat.getColor(context, R.color.purple))
                TrackingItemType.STEPS -> setColor(ContextCompat.getColor(context, R.color.green))
            }
            field = value
        }

    /**
     * The setter shows exactly one of the two view groups, swaps the container background and
     * passes the flag on to the icon view.
     */
    var goalAchieved: Boolean = false
        set(value) {
            if (value) {
                group_goal_not_achieved.setVisible(false)
                group_goal_achieved.setVisible(true)
                container.setBackgroundResource(R.drawable.card_view_background_semi_round_sides_monochrome)
            } else {
                group_goal_achieved.setVisible(false)
                group_goal_not_achieved.setVisible(true)
                container.setBackgroundResource(R.drawable.card_view_background_semi_round_sides)
            }
            gpv_icon.goalAchieved = value
            field = value
        }

    /**
     * This is the only declared constructor, so every instance needs an AttributeSet, as when it
     * is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        color = ContextCompat.getColor(context, R.color.orange)
        // Inflation has to happen before any type is assigned, because the type setter tints views
        // from this layout.
        View.inflate(context, R.layout.view_tracking_item_card_view, this)


        // Load attributes
        val typedArray: TypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.TrackingItemCardView)

        // Only apply a type when the attribute matches one
        TrackingItemType.values().firstOrNull { it.type == typedArray.getInt(R.styleable.TrackingItemCardView_item_type, 0) }?.let { type = it }

        // A missing item_type attribute reads as 0 and so resolves to ACTIVITY. A value that
        // matches no type leaves the default in place, and the icon gets whichever type results.
        gpv_icon.type = type
        pb_goal.setRectRadius(4f)

        typedArray.recycle()
    }

    /**
     * Bolds the first occurrence of goal inside title and shows the result in tv_goal. A blank
     * title leaves tv_goal unchanged. Example: the title "Walk 8000 steps" with goal "8000" gets a
     * span from 5 to 9.
     */
    private fun highlightGoalText(title: String, goal: String){
        if (title.isBlank()){
            return
        }
        val styleBold = StyleSpan(Typeface.BOLD)
        val spannable = SpannableStringBuilder(title)
        val start = title.indexOf(goal)
        val end = start+goal.length
        spannable.setSpan(styleBold, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tv_goal.setText(spannable)
    }

    /**
     * Applies one tint to every colored part of the card and remembers it.
     */
    private fun setColor(color: Int) {
        container.backgroundTintList = ColorStateList.valueOf(color)
        pb_goal.setProgressColor(color)
        tv_value.setTextColor(color)
        tv_label_achieved.backgroundTintList = ColorStateList.valueOf(color)
        tv_value_achieved.backgroundTintList = ColorStateList.valueOf(color)
        this.color = color
    }

    /**
     * Handles only STEPS and MEDITATION. For any other type it applies goalAchieved and returns
     * without touching the texts or the bar. The plural unit follows the goal, not the value.
     */
    fun updateCountGoal(value: Int, percentage: Int, goal: Int, goalAchieved: Boolean) {
        this.goalAchieved = goalAchieved
        val goalString: String
        val valueString: String
        val progress: Double
        val unit: CharSequence

        when (type) {
            TrackingItemType.STEPS -> {
                unit = context.resources.getQuantityText(R.plurals.unit_steps, goal)
                goalString = context.getString(R.string.steps_goal, goal, unit)
                highlightGoalText(goalString, goal.toString())
                // One bar section per 1000 steps, so a goal of 8000 gives 8 sections.
                progress = goal / 1000.0
                findViewById<TextView>(R.id.tv_unit).text = unit
                valueString = "$value $unit"

            }
            TrackingItemType.MEDITATION -> {
                unit = context.resources.getQuantityText(R.plurals.unit_sessions, goal)
                goalString = context.getString(R.string.meditation_goal_session, goal, unit)
                highlightGoalText(goalString, goal.toString())
                // One section per session.
                progress = goal.toDouble()
                findViewById<TextView>(R.id.tv_unit).text = unit
                valueString = "$value $unit"
            }
            else -> return
        }

        // tv_value shows the bare number, while the achieved view adds the unit to it.
        findViewById<TextView>(R.id.tv_value).text = value.toString()
        findViewById<TextView>(R.id.tv_value_achieved).text = valueString
        animateProgress(percentage, progress)
    }

    /**
     * The number of decimals depends on unit: "litre" uses two and anything else uses one. The
     * goal rounded the same way is the text that gets bolded in the goal sentence.
     */
    fun updateVolumeGoal(value: Double, percentage: Int, unit: String, goal: Double, goalAchieved: Boolean) {
        this.goalAchieved = goalAchieved
        val rounded = if(unit=="litre") "%.2f".format(goal) else "%.1f".format(goal)
        val goalString = context.getString(R.string.target_goal_format, formatVolume(context, goal, unit))
        highlightGoalText(goalString, rounded)
        findViewById<TextView>(R.id.tv_value).text = if(unit=="litre") "%.2f".format(value) else "%.1f".format(value)
        findViewById<TextView>(R.id.tv_unit).text = if (unit == "litre") context.getString(R.string.litre_unit) else context.getString(R.string.oz_unit)
        findViewById<TextView>(R.id.tv_value_achieved).text = formatVolume(context, value, unit)
        // Sections are 0.2 litre or 8 of the other unit, so a goal of 2.0 litres gives 10 sections
        // and a goal of 64 gives 8.
        val step = if (unit == "litre") 0.2 else 8.0
        animateProgress(percentage, goal / step)
    }

    /**
     * progress is the percentage reached. With more than one section, the bar total becomes 100
     * per section and the percentage is scaled to match. Otherwise the total stays at 100, no
     * markers are drawn and the percentage is used as it is.
     */
    fun animateProgress(progress: Int, numSections: Double) {
        val markers = mutableListOf<Int>()
        var progressLeftLimitInt = 100
        var progressNumber = progress
        if (numSections > 1) {
            val denominator = 30
            // Groups sections so the bar shows no more than about 30 segments, and each marker
            // spans step sections. For example, 90 sections give step 3.
            val step =  Math.ceil(numSections / denominator).toInt()
            val progressStepInt = 100 * step
            val numSectionsInt = (100 * numSections).roundToInt()
            progressLeftLimitInt = numSectionsInt
            // Example: 8 sections at 50 percent give a total of 800 and a target of 400.
            progressNumber = Math.ceil(progress * numSections).toInt()
            // Markers sit at each multiple of the group size below the total minus one, so none
            // lands on the far end. 8 sections give markers 100 through 700, and 90 sections give
            // 300 through 8700.
            for (i in progressStepInt until numSectionsInt - 1 step progressStepInt) {
                markers.add(i)
            }
        }
        pb_goal.setProgressBarWidth(pb_goal.width)
        pb_goal.setTotalProgress(progressLeftLimitInt)
        pb_goal.setMarkers(markers)
        // The target is clamped to the total, so progress above 100 percent fills the bar but
        // never goes past it.
        val progressRightLimit = if (progressNumber > progressLeftLimitInt) progressLeftLimitInt else progressNumber
        // ObjectAnimator drives pb_goal through its currentProgress setter. It starts from the
        // value the bar shows now, so each update animates from there.
        val animator = ObjectAnimator.ofInt(pb_goal, "currentProgress",
                pb_goal.currentProgress,progressRightLimit)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = CardViewBase.animationDuration
        animator.start()
    }

    /**
     * Handles ACTIVITY, MEDITATION and SLEEP, and any other type only gets goalAchieved applied.
     * ACTIVITY and MEDITATION use one bar section per unit of goal.
     */
    fun updateDurationGoal(value: Long, percentage: Int, goal: Long, goalAchieved: Boolean) {
        this.goalAchieved = goalAchieved
        val goalString: String
        val valueString: String
        val progress: Double
        val unit: CharSequence

        when (type) {
            TrackingItemType.ACTIVITY -> {
                unit = context.resources.getQuantityText(R.plurals.unit_minutes_long, goal.toInt())
                goalString = context.getString(R.string.activity_goal, goal, unit)
                highlightGoalText(goalString, goal.toString())
                findViewById<TextView>(R.id.tv_unit).text = context.getString(R.string.minute_unit)
                progress = goal.toDouble()
            }
            TrackingItemType.MEDITATION -> {
                unit = context.resources.getQuantityText(R.plurals.unit_minutes_long, goal.toInt())
                goalString = context.getString(R.string.meditation_goal_minutes, goal, unit)
                highlightGoalText(goalString, goal.toString())
                findViewById<TextView>(R.id.tv_unit).text = context.getString(R.string.minute_unit)
                progress = goal.toDouble()
            }
            TrackingItemType.SLEEP -> {
                // The plural form is chosen by `DateTimeUtils.minutesToHours(goal)`.
                unit = context.resources.getQuantityText(R.plurals.unit_hours, DateTimeUtils.minutesToHours(goal).toInt())
                goalString = context.getString(R.string.target_goal_hours_format, DateTimeUtils.formatDurationHm(context, goal), unit)
                val goalHours = DateTimeUtils.formatDurationHm(context, goal)
                highlightGoalText(goalString, goalHours)
                findViewById<TextView>(R.id.tv_unit).text = unit
                // One section per 60 units of goal, so a goal of 480 gives 8 sections.
                progress = goal / 60.0
            }
            else -> return
        }

        // Only SLEEP values are formatted as a duration. The other types show the raw number.
        valueString = if (this.type == TrackingItemType.SLEEP) {
            DateTimeUtils.formatDurationHm(context, value)
        } else {
            value.toString()
        }

        // The achieved text appends an hour unit for SLEEP and a minute unit for the other types.
        val valueAchieved = if (this.type == TrackingItemType.SLEEP) {
            "$valueString ${context.getString(R.string.hour_unit)}"
        } else {
            "$valueString ${context.getString(R.string.minute_unit)}"
        }

        findViewById<TextView>(R.id.tv_value).text = valueString
        findViewById<TextView>(R.id.tv_value_achieved).text = valueAchieved
        animateProgress(percentage, progress)
    }


}
