// Stand-in for AAChartCore-Kotlin 7.x (not served here), whose AAChartView renders Highcharts in a
// WebView: a plain view that takes the options and draws their series itself, line series as
// lines through [x, y] points and column-range series as bars from low to high, on the y range the
// options give (or the data's), with alternate grid bands and the x categories' tick lines.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAOptions

class AAChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var clearBackgroundColor: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    var options: AAOptions? = null
        private set

    /** The real view is a WebView (a ViewGroup); kept for its callers, it changes nothing here. */
    var isMotionEventSplittingEnabled: Boolean = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun aa_drawChartWithChartOptions(chartOptions: AAOptions) {
        options = chartOptions
        invalidate()
    }

    private fun color(value: Any?, fallback: Int): Int =
        (value as? String)?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: fallback

    /** [x, y...] of each datum; a bare number n at index i is [i, n]. */
    private fun points(series: AASeriesElement): List<List<Float>> = series.data.mapIndexedNotNull { i, datum ->
        when (datum) {
            is Number -> listOf(i.toFloat(), datum.toFloat())
            is Array<*> -> datum.map { (it as? Number)?.toFloat() ?: return@mapIndexedNotNull null }
            is List<*> -> datum.map { (it as? Number)?.toFloat() ?: return@mapIndexedNotNull null }
            else -> null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!clearBackgroundColor) canvas.drawColor(Color.WHITE)
        val options = options ?: return
        val density = resources.displayMetrics.density
        val margin = options.margin ?: arrayOf(10f, 10f, 10f, 10f)
        val plot = RectF(margin[3] * density, margin[0] * density, width - margin[1] * density, height - margin[2] * density)
        if (plot.width() <= 0 || plot.height() <= 0) return

        val series = options.series.filterIsInstance<AASeriesElement>().sortedBy { it.zIndex }
        val all = series.flatMap { points(it) }
        val yMin = options.yAxis?.min ?: all.flatMap { it.drop(1) }.minOrNull() ?: 0f
        val yMax = options.yAxis?.max ?: all.flatMap { it.drop(1) }.maxOrNull() ?: 1f
        val xCount = maxOf(options.xAxis?.categories?.size ?: 0, (all.maxOfOrNull { it[0] } ?: 0f).toInt() + 1, 1)
        fun x(value: Float) = plot.left + (value + 0.5f) * plot.width() / xCount
        fun y(value: Float) = plot.bottom - (value - yMin) / (if (yMax > yMin) yMax - yMin else 1f) * plot.height()

        // alternate bands on the y axis, tick lines on the x axis
        val yStep = options.yAxis?.tickInterval?.toFloat()
        if (yStep != null && yStep > 0) {
            paint.style = Paint.Style.FILL
            paint.color = color(options.yAxis?.alternateGridColor, Color.TRANSPARENT)
            var band = yMin + yStep
            while (band < yMax) {
                canvas.drawRect(plot.left, y(minOf(band + yStep, yMax)), plot.right, y(band), paint)
                band += 2 * yStep
            }
        }
        val xStep = options.xAxis?.tickInterval ?: 0
        if (xStep > 0 && (options.xAxis?.gridLineWidth ?: 0f) > 0f) {
            paint.color = Color.LTGRAY
            paint.strokeWidth = (options.xAxis?.gridLineWidth ?: 1f) * density
            for (i in 0 until xCount step xStep) canvas.drawLine(x(i.toFloat()), plot.top, x(i.toFloat()), plot.bottom, paint)
        }

        series.forEachIndexed { index, element ->
            val type = element.type ?: options.chartType
            paint.color = color(element.color ?: options.colors.getOrNull(index % maxOf(options.colors.size, 1)), Color.BLUE)
            val data = points(element)
            if (type == AAChartType.Columnrange) {
                paint.style = Paint.Style.FILL
                val radius = (options.plotOptions?.columnrange?.borderRadius ?: 0f) * density
                val half = plot.width() / xCount * 0.35f
                data.filter { it.size >= 3 }.forEach {
                    canvas.drawRoundRect(RectF(x(it[0]) - half, y(it[2]), x(it[0]) + half, y(it[1])), radius, radius, paint)
                }
            } else {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = (element.lineWidth ?: 2f) * density
                data.filter { it.size >= 2 }.zipWithNext().forEach { (a, b) ->
                    canvas.drawLine(x(a[0]), y(a[1]), x(b[0]), y(b[1]), paint)
                }
            }
        }
    }
}
