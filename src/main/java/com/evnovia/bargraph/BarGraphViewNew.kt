/*
 * Interactive bar graph that scales bars to a maximum rounded up to a multiple of 3, with guide
 * labels at one and two thirds, an optional goal line, and an empty-state panel when the amounts
 * sum to zero. setData stores bars and marker texts, resizes the bar children of bars_container,
 * then posts render for after layout. Tapping a bar either passes that bar's date to the listener
 * from setDates or, when none is set, shows a marker with the title and subtitle at that index.
 * The navigation callback gets false while a marker is shown and true after render or when the
 * marker is dismissed.
 */
package com.evnovia.bargraph

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import org.joda.time.LocalDate

import kotlin.math.ceil

class BarGraphViewNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var defaultMaxValue: Double = 0.0
    /**
     * Kept so showMarker can divide the container width by the bar count.
     */
    private var bars: List<BarValue> = emptyList()
    /**
     * Indexed by the clicked bar's tag, so it needs an entry for each bar shown when markers are
     * used.
     */
    private var markerTitles: List<String> = emptyList()
    private var markerSubtitles: List<String> = emptyList()
    /**
     * Indexed by the clicked bar's tag whenever a click listener is set.
     */
    private var dates: List<LocalDate> = emptyList()
    private var graphNavigationVisibility: ((Boolean) -> Unit)? = null
    private var onClickListener: ((LocalDate) -> Unit)? = null

    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(context, R.layout.view_bar_graph_containers_new, this)
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.BarGraphView, 0, 0)
            val footerId = a.getResourceId(R.styleable.BarGraphView_footer, -1)
            if (footerId != -1) {
                val footer = inflate(context, footerId, null)
                setFooter(footer)
            }
            a.recycle()
        }
        // Turns off clipping on the marker info container's ancestors so the marker, placed at
        // negative y, can draw outside them. Because this runs during construction, the walk only
        // reaches ancestors that exist at that time.
        getCachedView(R.id.graph_marker_info_container)!!.setParentClipping(false)
    }

    /**
     * Setting a listener replaces marker display with a date callback in onBarClick.
     */
    fun setDates(dates: List<LocalDate>, onClickListener: (LocalDate) -> Unit) {
        this.dates = dates
        this.onClickListener = onClickListener
    }

    fun setData(
        bars: List<BarValue>,
        defaultMaxValue: Double,
        goalLine: GoalLine?,
        markerTitles: List<String>,
        markerSubtitles: List<String>
    ) {
        this.defaultMaxValue = defaultMaxValue
        this.bars = bars
        this.markerTitles = markerTitles
        this.markerSubtitles = markerSubtitles
        val newBarSize = bars.size
        // Trimming and then adding leaves exactly bars.size children, so render can fetch a child
        // for each index.
        removeExtraBars(newBarSize)
        ensureBarCount(newBarSize)
        post { render(bars, goalLine) }
    }

    private fun removeExtraBars(newBarSize: Int) {
        if (newBarSize < (getCachedView(R.id.bars_container) as LinearLayout).childCount) {
            (getCachedView(R.id.bars_container) as LinearLayout).removeViews(
                newBarSize,
                (getCachedView(R.id.bars_container) as LinearLayout).childCount - newBarSize
            )
        }
    }

    private fun ensureBarCount(newBarSize: Int) {
        repeat(newBarSize - (getCachedView(R.id.bars_container) as LinearLayout).childCount) {
            (getCachedView(R.id.bars_container) as LinearLayout).addView(createBarView())
        }
    }

    fun setFooter(view: View) {
        (getCachedView(R.id.footer_container) as FrameLayout).removeAllViews()
        (getCachedView(R.id.footer_container) as FrameLayout).addView(view)
    }

    private fun render(bars: List<BarValue>, goalLine: GoalLine?) {
        // No header space is reserved in this graph.
        val headerHeight = 0
        val maxValue = getRoundedMaxValue(bars)
        // Each render hides any open marker and shows navigation again.
        getCachedView(R.id.graph_marker_container)!!.visibility = View.INVISIBLE
        graphNavigationVisibility?.invoke(true)
        // Empty state triggers only when the amounts sum to exactly zero. Negative amounts that
        // cancel out would also trigger it.
        if (bars.sumOf { it.amount } == 0.0) {
            getCachedView(R.id.graph_container)!!.visibility = View.GONE
            getCachedView(R.id.horizontal_line_lables)!!.visibility = View.INVISIBLE
            getCachedView(R.id.no_data_container)!!.visibility = View.VISIBLE
            getCachedView(R.id.goal_line)!!.visibility = View.GONE
            // A list of seven bars gets the week background and description. Any other size only
            // has its margins cleared.
            if (bars.size == 7) {
                getCachedView(R.id.no_data_container)!!.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.bg_graph_week_no_data, null)
                (getCachedView(R.id.no_data_desription) as TextView).text =
                    resources.getString(R.string.hydration_graph_empty_description_2)
            } else {
                val params = getCachedView(R.id.no_data_container)!!.layoutParams as LinearLayout.LayoutParams
                params.setMargins(
                    0,
                    0,
                    0,
                    0
                )
                getCachedView(R.id.no_data_container)!!.layoutParams = params
            }
        } else {
            getCachedView(R.id.graph_container)!!.visibility = View.VISIBLE
            getCachedView(R.id.horizontal_line_lables)!!.visibility = View.VISIBLE
            getCachedView(R.id.no_data_container)!!.visibility = View.GONE
            getCachedView(R.id.goal_line)!!.visibility =
                if (goalLine != null) View.VISIBLE else View.GONE
        }
        // Each bar receives its index and onBarClick, which reads the clicked view's tag as an Int
        // index.
        bars.forEachIndexed { index, bar ->
            ((getCachedView(R.id.bars_container) as LinearLayout).getChildAt(index) as ClickableBarView)
                .bind(
                    height = calculateBarHeight(bar.value, maxValue, headerHeight),
                    color = bar.color,
                    icon = bar.icon,
                    barsCount = bars.size,
                    onBarClick = ::onBarClick,
                    index = index
                )
        }
        goalLine?.let {
            // Measured from the bottom of main_container, then raised by a further 27dp. The label
            // sits 17dp above the line and shows the goal rounded to a whole number.
            getCachedView(R.id.goal_line)!!.y =
                (getCachedView(R.id.main_container)!!.height - calculateBarHeight(
                    it.value,
                    maxValue,
                    headerHeight
                )).toFloat() - DensityUtils.dpConverter.toPx(
                    27f,
                    context
                )
            getCachedView(R.id.goal_line_text)!!.y =
                getCachedView(R.id.goal_line)!!.y - DensityUtils.dpConverter.toPx(17f, context)
            (getCachedView(R.id.goal_line_text) as TextView).text =
                String.format("%.0f", it.value)
        }

        (getCachedView(R.id.line_label_1) as TextView).text =
            String.format("%.0f", 1 * maxValue / 3.0f)
        (getCachedView(R.id.line_label_2) as TextView).text =
            String.format("%.0f", 2 * maxValue / 3.0f)
    }

    /**
     * A date listener takes priority over the marker.
     */
    private fun onBarClick(bar: View) {
        if (onClickListener != null) {
            val markerPosition = bar.tag as Int
            onClickListener?.invoke(dates[markerPosition])
        } else {
            showMarker(bar)
        }
    }

    private fun getRoundedMaxValue(bars: List<BarValue>): Double {
        // Worked example: amounts 4.2 and 7.6 with default 5 give 7.6, then ceil gives 8. Since 8
        // % 3 is 2, the result is 9, so the labels read 3 and 6. A maximum of 10 becomes 12, and 9
        // stays 9.
        var value = (bars.map { it.amount }.maxOrNull() ?: 0.0).coerceAtLeast(defaultMaxValue)

        // Round up to a multiple of 3 so both label lines show whole values
        value = ceil(value)
        if (value.toInt() % 3 == 1) value += 2
        else if (value.toInt() % 3 == 2) value += 1
        return value
    }

    private fun calculateBarHeight(
        value: Double,
        maxValue: Double,
        maxHeaderHeight: Int
    ): Double {
        // Maps value from 0..maxValue onto 0..bars_container height, for example 6 of 12 in a
        // 300px container gives 150.
        return mapToRange(
            value,
            0.0,
            maxValue,
            0.0,
            (getCachedView(R.id.bars_container)!!.height - maxHeaderHeight).toDouble()
        )
    }

    private fun createBarView(): ClickableBarView {
        return ClickableBarView(context).apply {
            // A 10px base width with weight 1 each: leftover row space is shared equally among the
            // bars.
            layoutParams = LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        }
    }

    private fun mapToRange(
        baseValue: Double,
        baseMin: Double,
        baseMax: Double,
        limitMin: Double,
        limitMax: Double
    ): Double {
        // Linear interpolation. With baseMin and limitMin both 0, this reduces to limitMax *
        // baseValue / baseMax.
        return (limitMax - limitMin) * (baseValue - baseMin) / (baseMax - baseMin) + limitMin
    }

    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    private fun showMarker(bar: View) {
        val markerPosition = bar.tag as Int
        getCachedView(R.id.graph_marker_container)!!.visibility = View.VISIBLE
        graphNavigationVisibility?.invoke(false)
        // Example: container 700px wide with 7 bars gives a 100px slot. Index 2 is centred at x =
        // 250.
        val barWidth =
            getCachedView(R.id.bars_container)!!.width * 1.0f / bars.size.toFloat()
        val x = markerPosition * barWidth + barWidth / 2f
        val graphMarkerDot = getCachedView(R.id.graph_marker_dot) as ImageView
        // The dot is centred on the slot. Its top sits a quarter of its height above the bar's top
        // edge.
        graphMarkerDot.x = x - (graphMarkerDot.width / 2f)
        graphMarkerDot.y = bar.y - (graphMarkerDot.height / 4f)
        val graphMarkerLine = getCachedView(R.id.graph_marker_line)!!
        graphMarkerLine.x = x - (graphMarkerLine.width / 2f)
        // The line starts half a dot height above the graph top and is resized to end where the
        // dot begins.
        graphMarkerLine.y = -1f * graphMarkerDot.height / 2f
        graphMarkerLine.layoutParams.height = (graphMarkerDot.y - graphMarkerLine.y).toInt()
        graphMarkerLine.requestLayout()
        val graphMarkerInfoContainer = getCachedView(R.id.graph_marker_info_container)!!
        // Centred on x, then clamped to the range 0..(container width minus info width) so it
        // stays within the bars' width.
        graphMarkerInfoContainer.x =
            if (x < graphMarkerInfoContainer.width / 2f) 0f else x - (graphMarkerInfoContainer.width / 2f)
        if (graphMarkerInfoContainer.x > getCachedView(R.id.bars_container)!!.width - graphMarkerInfoContainer.width) {
            graphMarkerInfoContainer.x =
                (getCachedView(R.id.bars_container)!!.width - graphMarkerInfoContainer.width) * 1f
        }
        // Raised above the graph top by its own height plus half the dot height.
        graphMarkerInfoContainer.y =
            -1f * (graphMarkerInfoContainer.height + graphMarkerDot.height / 2f)

        (getCachedView(R.id.graph_marker_title) as TextView).text = markerTitles[markerPosition]
        (getCachedView(R.id.graph_marker_subtitle) as TextView).text = markerSubtitles[markerPosition]

        // Any tap on the graph container dismisses the marker. The listener is reassigned each
        // time a marker is shown.
        getCachedView(R.id.graph_container)!!.setOnClickListener {
            getCachedView(R.id.graph_marker_container)!!.visibility = View.GONE
            graphNavigationVisibility?.invoke(true)
        }
    }

    /**
     * Walks every ViewGroup ancestor up to the first non-ViewGroup parent, setting both clip
     * flags.
     */
    fun View.setParentClipping(enabled: Boolean) {
        var p: ViewParent? = parent
        while (p is ViewGroup) {
            p.clipChildren = enabled
            p.clipToPadding = enabled
            p = p.getParent()
        }
    }

    /**
     * The callback receives false while a marker is visible and true when it is hidden.
     */
    fun setGraphNavigationVisibilityFunction(function: (Boolean) -> Unit) {
        graphNavigationVisibility = function
    }
}
