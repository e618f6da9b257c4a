/*
 * Draws a row of bars inside containers inflated from view_bar_graph_containers, with an optional
 * footer and goal line. showBars stores the scale floor and synchronously trims or grows the bar
 * children of bars_container to match the list size. It then posts renderBars, so heights are read
 * from laid-out containers. Every child lookup goes through getCachedView, which memoises
 * findViewById results per id.
 */
package com.evnovia.bargraph

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class BarGraphView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Lower bound for the top of the scale. With amounts 2 and 5 and a default of 10, the scale
     * top is 10, not 5.
     */
    private var defaultMaxValue: Double = 0.0

    /**
     * Only non-null findViewById results are stored, so a missing id is looked up again on every
     * call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(context, R.layout.view_bar_graph_containers, this)
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.BarGraphView, 0, 0)
            // -1 is the sentinel for "no footer attribute given".
            val footerId = a.getResourceId(R.styleable.BarGraphView_footer, -1)
            if (footerId != -1) {
                val footer = inflate(context, footerId, null)
                setFooter(footer)
            }
            a.recycle()
        }
    }

    fun showBars(bars: List<BarValue>, defaultMaxValue: Double, goalLine: GoalLine? = null) {
        this.defaultMaxValue = defaultMaxValue
        val newBarSize = bars.size
        // Trimming runs before adding, so afterwards bars_container holds exactly bars.size
        // children, and each index in renderBars has a child.
        removeExtraBars(newBarSize)
        ensureBarCount(newBarSize)
        // Deferred with post so container heights are measured by the time bar heights are derived
        // from them.
        post { renderBars(bars, goalLine) }
    }

    private fun removeExtraBars(newBarSize: Int) {
        // Removes the tail only. With 7 children and 5 bars, the two views at indices 5 and 6 go.
        if (newBarSize < (getCachedView(R.id.bars_container) as LinearLayout).childCount) {
            (getCachedView(R.id.bars_container) as LinearLayout).removeViews(
                newBarSize,
                (getCachedView(R.id.bars_container) as LinearLayout).childCount - newBarSize
            )
        }
    }

    private fun ensureBarCount(newBarSize: Int) {
        // A zero or negative difference makes repeat run no times.
        repeat(newBarSize - (getCachedView(R.id.bars_container) as LinearLayout).childCount) {
            (getCachedView(R.id.bars_container) as LinearLayout).addView(createBarView())
        }
    }

    fun setFooter(view: View) {
        (getCachedView(R.id.footer_container) as FrameLayout).removeAllViews()
        (getCachedView(R.id.footer_container) as FrameLayout).addView(view)
    }

    private fun renderBars(bars: List<BarValue>, goalLine: GoalLine?) {
        // The tallest header's intrinsic height, or 0 when no bar has a header, is kept free above
        // the bars.
        val headerHeight =
            bars.map { it.header?.intrinsicHeight ?: 0 }.maxOrNull() ?: 0
        val maxValue = getMaxValue(bars)
        bars.forEachIndexed { index, bar ->
            ((getCachedView(R.id.bars_container) as LinearLayout).getChildAt(index) as AnimatedBarView)
                .bind(
                    height = calculateBarHeight(bar.value, maxValue, headerHeight),
                    color = bar.color,
                    icon = bar.icon
                )
        }
        goalLine?.let {
            // Measured from the container bottom. Subtracting the line's own height puts its
            // bottom edge at the scaled goal level.
            getCachedView(R.id.goal_line)!!.y =
                (getCachedView(R.id.main_container)!!.height - getCachedView(R.id.goal_line)!!.height - calculateBarHeight(
                    it.value,
                    maxValue,
                    headerHeight
                )).toFloat()
            (getCachedView(R.id.goal_line_text) as TextView).text = it.text
        }
        getCachedView(R.id.goal_line)!!.visibility = if (goalLine != null) View.VISIBLE else View.GONE
    }

    private fun getMaxValue(bars: List<BarValue>): Double {
        return (bars.map { it.amount }
            .maxOrNull() ?: 0.0).coerceAtLeast(defaultMaxValue)

    }

    /**
     * Scales value from 0..maxValue onto 0..(bars_container height minus header height minus the
     * icon's bottom margin) via remap.
     */
    private fun calculateBarHeight(
        value: Double,
        maxValue: Double,
        maxHeaderHeight: Int
    ): Double {
        val iconLayoutParams = getCachedView(R.id.icon)!!.layoutParams as ViewGroup.MarginLayoutParams
        return remap(
            value,
            0.0,
            maxValue,
            0.0,
            (getCachedView(R.id.bars_container)!!.height - maxHeaderHeight - iconLayoutParams.bottomMargin).toDouble()
        )
    }

    private fun createBarView(): AnimatedBarView {
        return AnimatedBarView(context).apply {
            // Zero width with weight 1 splits the row equally among all bars.
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        }
    }

    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
