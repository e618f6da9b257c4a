/*
 * Draws one chart that lays a line series over a column-range series, using the AAChartModel
 * library inside an inflated layout that also holds two edge-label TextViews. drawChart does all
 * the work. It turns the points into arrays, builds a chart model and converts it into an options
 * object. It then adjusts the axes, tooltip and column styling on that object and only then passes
 * it to the chart view.
 */
package com.fenrolor.cacao.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrolor.cacao.R
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAlignType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAnimationType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartFontWeightType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptionsConstructor
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAColumnrange
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarkerHover
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarkerStates
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.github.aachartmodel.aainfographics.aatools.AAColor
import kotlin.math.roundToInt

class MixedChartView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Clears the chart view's background, turns off its nested scrolling and lets touch events be
     * split among children.
     */
    init {
        inflate(context, R.layout.view_chart_mixed, this)
        findViewById<AAChartView>(R.id.aaChartView).clearBackgroundColor = true
        findViewById<AAChartView>(R.id.aaChartView).isNestedScrollingEnabled = false
        findViewById<AAChartView>(R.id.aaChartView).isMotionEventSplittingEnabled = true
    }

    /**
     * maxValue bounds the y axis and labels become the x-axis categories. Each point's index is
     * its x position, so index n sits at category labels[n].
     */
    fun drawChart(
        maxValue: Float,
        lineLabel: String,
        lineColor: String,
        rangeLabel: String,
        rangeColor: String,
        labels: List<String>,
        lineData: List<MixedChartPoint>,
        rangeData: List<MixedChartRange>,
        overlayLabels: List<String> = emptyList()
    ) {
        // Each line point becomes [index, value] and each range becomes [index, min, max], which
        // are the array forms the series take as x-keyed line and column-range points.
        val lineDataArrays: Array<Any> = lineData.map {
            arrayOf(
                it.index, it.value
            )
        }.toTypedArray()
        val rangeDataArrays: Array<Any> = rangeData.map {
            arrayOf(
                it.index, it.valueMin, it.valueMax
            )
        }.toTypedArray()

        // When overlay labels are given, the first and last are shown at the edges and the x axis
        // is hidden through xAxisVisible below; with a single label, both edges show it. Otherwise
        // the edge texts are cleared.
        if (overlayLabels.isNotEmpty()) {
            findViewById<TextView>(R.id.label_start).text = overlayLabels.first()
            findViewById<TextView>(R.id.label_end).text = overlayLabels.last()
        } else {
            findViewById<TextView>(R.id.label_start).text = ""
            findViewById<TextView>(R.id.label_end).text = ""
        }
        // The Columnrange chart type and the single theme color apply to the second series, which
        // sets no type of its own. The first series overrides its type to Line and draws on top
        // because of its higher zIndex.
        val aaChartModel: AAChartModel = AAChartModel()

            .chartType(AAChartType.Columnrange)
            .colorsTheme(arrayOf<Any>(rangeColor))
            .animationType(AAChartAnimationType.EaseInQuint)
            .animationDuration(200)
            .axesTextColor(AAColor.black)
            .xAxisVisible(overlayLabels.isEmpty())
            .legendEnabled(false)
            .yAxisTitle("")
            .margin(arrayOf(10f, 20f,40f, 40f))
            .series(
                arrayOf<Any>(
                    AASeriesElement()
                        .type(AAChartType.Line)
                        .color(lineColor)
                        .name(lineLabel)
                        .lineWidth(0.8f)
                        .enableMouseTracking(true)
                        .zIndex(1)
                        .data(lineDataArrays)
                        .marker(
                            AAMarker()
                                .lineWidth(0.7f)
                                .lineColor(AAColor.white)
                                .states(AAMarkerStates().hover(AAMarkerHover().enabled(false)))
                        ),
                    AASeriesElement()
                        .enableMouseTracking(true)
                        .name(rangeLabel)
                        .zIndex(0)
                        .data(rangeDataArrays)
                )
            )

        // All later settings go onto this options object, not the model, so they must come before
        // the draw call at the end.
        val aaOptions = AAOptionsConstructor.configureChartOptions(aaChartModel)

        aaOptions.plotOptions?.columnrange(
            AAColumnrange()
                .borderRadius(5f)
                .borderWidth(0f)
        )

        // The y axis spans 0 to maxValue, with ticks at a quarter of maxValue rounded to an
        // integer. For example, maxValue 10 gives 2.5, which rounds to 3, and maxValue 100 gives
        // 25.
        aaOptions.yAxis?.min(0f)?.max(maxValue)

        aaOptions.yAxis?.lineWidth(0f)?.gridLineWidth(0f)
        aaOptions.yAxis?.alternateGridColor("#F9F9FA")
        aaOptions.yAxis?.tickInterval((maxValue/ 4).roundToInt())
        aaOptions.yAxis?.labels(
            AALabels()
                .x(-5f)
                .align(AAChartAlignType.Right)
                .style(
                    AAStyle()
                        .color(AAColor.black)
                        .fontWeight(AAChartFontWeightType.Regular)
                        .fontSize(11f)
                )
        )

        // Puts a dashed grid line and a label every 12 categories; with 24 labels, only positions
        // 0 and 12 get one.
        aaOptions.xAxis?.tickInterval(12)?.lineWidth(0f)?.gridLineWidth(1f)?.gridLineDashStyle(
            "Dash")
        aaOptions.xAxis?.labels(
            AALabels()
                .y(20f)
                .x(0f)
                .align(AAChartAlignType.Center)
                .style(
                    AAStyle()
                        .color(AAColor.black)
                        .fontWeight(AAChartFontWeightType.Regular)
                        .fontSize(10f)
                )
        )
        aaOptions.xAxis?.categories(labels.toTypedArray())
        // The tooltip header prints the hovered point's x value, and values are shown with no
        // decimals.
        aaOptions.tooltip(
            AATooltip()
                .backgroundColor("#ffffff")
                .borderWidth(0f)
                .borderColor(AAColor.black)
                .headerFormat("Time: <b>{point.x}</b><br>")
                .valueDecimals(0)
        )

        findViewById<AAChartView>(R.id.aaChartView).aa_drawChartWithChartOptions(aaOptions)
    }

    /**
     * Both lifecycle overrides only call the superclass, so no chart state is set up or released
     * on attach or detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
