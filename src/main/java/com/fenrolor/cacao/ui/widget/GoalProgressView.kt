/*
 * Shows a goal's progress in one of three layouts (pill, box or circle), chosen once in the
 * constructor from the view_type XML attribute. The chosen layout's root background must be a
 * layer list with a fill layer and a base layer. type recolors the fill and swaps the icon;
 * goalAchieved recolors the base, the icon and the text. setProgress is the usual entry point: it
 * sets goalAchieved from the percentage and writes the number in the form the layout uses.
 */
package com.fenrolor.cacao.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenrolor.cacao.R

class GoalProgressView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * An enum entry not listed here reaches the empty else branch, so colors and icon stay as they
     * are, but the value is still stored. The initial ACTIVITY is stored without running the
     * setter.
     */
    var type: TrackingItemType = TrackingItemType.ACTIVITY
        set(value) {
            when (value) {
                TrackingItemType.ACTIVITY -> {
                    setColor(ContextCompat.getColor(context, R.color.orange))
                    icon?.setImageResource(R.drawable.ic_goal_progress_activity)
                }
                TrackingItemType.STEPS -> {
                    setColor(ContextCompat.getColor(context, R.color.activity_blue))
                    icon?.setImageResource(R.drawable.ic_goal_progress_steps)
                }
                TrackingItemType.HYDRATION -> {
                    setColor(ContextCompat.getColor(context, R.color.teal))
                    icon?.setImageResource(R.drawable.ic_goal_progress_hydration)
                }
                TrackingItemType.MEDITATION -> {
                    setColor(ContextCompat.getColor(context, R.color.blue2))
                    icon?.setImageResource(R.drawable.ic_goal_progress_meditation)
                }
                TrackingItemType.SLEEP -> {
                    setColor(ContextCompat.getColor(context, R.color.border_purple))
                    icon?.setImageResource(R.drawable.ic_goal_progress_sleep)
                }
                else -> {
                }
            }
            field = value
        }

    private val root: ConstraintLayout
    private val icon: ImageView?
    private val percentageView: TextView?
    private var color = ContextCompat.getColor(context, R.color.orange)

    private val viewType: ProgressViewType

    /**
     * root must be found before type is assigned at the end of this block, because the type setter
     * reaches root through setColor.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.GoalProgressView)
        // view_type defaults to 0 (PILL), and any value outside the enum also falls back to the
        // pill layout.
        when (a.getInt(R.styleable.GoalProgressView_view_type, 0)) {
            ProgressViewType.PILL.type -> {
                inflate(context, R.layout.view_goal_progress_pill, this)
                root = findViewById(R.id.view_root_pill)
                icon = findViewById(R.id.iv_goal_pill)
                percentageView = findViewById(R.id.tv_goal_percentage_pill)
                viewType = ProgressViewType.PILL
            }
            ProgressViewType.BOX.type -> {
                inflate(context, R.layout.view_goal_progress_box, this)
                root = findViewById(R.id.view_root_box)
                icon = null
                percentageView = findViewById(R.id.tv_goal_percentage_box)
                viewType = ProgressViewType.BOX
            }
            ProgressViewType.CIRCLE.type -> {
                inflate(context, R.layout.view_goal_progress_circle, this)
                root = findViewById(R.id.view_root_circle)
                icon = findViewById(R.id.iv_goal_circle)
                percentageView = null
                viewType = ProgressViewType.CIRCLE
            }
            else -> {
                inflate(context, R.layout.view_goal_progress_pill, this)
                root = findViewById(R.id.view_root_pill)
                icon = findViewById(R.id.iv_goal_pill)
                percentageView = findViewById(R.id.tv_goal_percentage_pill)
                viewType = ProgressViewType.PILL
            }
        }

        // Matches the item_type attribute (default 0) against TrackingItemType entries. If no
        // entry matches, the setter never runs and the layout keeps the colors and icon from its
        // XML.
        TrackingItemType.values().find { it.type == a.getInt(R.styleable.GoalProgressView_item_type, 0) }?.let { type = it }

        a.recycle()
    }

    /**
     * Paints the layer with id fill and records the color. This throws if the background is not a
     * LayerDrawable, or if the fill layer is missing or is not a GradientDrawable.
     */
    private fun setColor(@ColorInt value: Int) {
        (root.background as LayerDrawable)
            .findDrawableByLayerId(R.id.fill)
            .let { it as GradientDrawable }
            .also { it.color = ColorStateList.valueOf(value) }
        this.color = value
    }

    /**
     * true fills the base layer with the current color and turns the icon tint and the text white.
     * false makes the base white, clears the icon tint and mutes the text.
     */
    var goalAchieved: Boolean = false
        set(value) {
            (root.background as LayerDrawable)
                .findDrawableByLayerId(R.id.base)
                .let { it as GradientDrawable }
                .also {
                    if (value) {
                        it.color = ColorStateList.valueOf(color)
                        icon?.imageTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                        percentageView?.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.white
                            )
                        )
                    } else {
                        it.color = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        icon?.imageTintList = null
                        percentageView?.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.muted
                            )
                        )
                    }
                }
            field = value
        }

    /**
     * Values of 100 or more count as achieved: 100 or 120 give the achieved colors, and 99 does
     * not. The pill shows the bare number, the box formats it through R.string.percentage, and the
     * circle changes only its colors.
     */
    fun setProgress(progress: Int) {
        goalAchieved = progress >= 100
        when (viewType) {
            ProgressViewType.PILL -> {
                percentageView?.text = progress.toString()
            }
            ProgressViewType.BOX -> {
                percentageView?.text = context.getString(R.string.percentage, progress)
            }
            else -> {
            }
        }
    }

    /**
     * type holds the integers that the view_type attribute uses to pick a layout.
     */
    enum class ProgressViewType(val type: Int) {
        PILL(0),
        BOX(1),
        CIRCLE(2)
    }
}
