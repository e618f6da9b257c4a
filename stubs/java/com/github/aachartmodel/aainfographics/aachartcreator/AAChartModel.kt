// Stand-in for AAChartCore-Kotlin 7.x (not served here): the chart model and series element the
// code builds, and AAOptionsConstructor, which turns a model into the options a chart view draws.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAPlotOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAXAxis
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis

class AAChartModel {
    var chartType: AAChartType = AAChartType.Line
    var colorsTheme: Array<Any> = arrayOf("#fe117c", "#ffc069", "#06caf4", "#7dffc0")
    var animationType: AAChartAnimationType = AAChartAnimationType.Linear
    var animationDuration: Int = 500
    var axesTextColor: String? = null
    var xAxisVisible: Boolean = true
    var legendEnabled: Boolean = true
    var yAxisTitle: String? = null
    var margin: Array<Float>? = null
    var series: Array<Any> = emptyArray()

    fun chartType(prop: AAChartType) = apply { chartType = prop }
    fun colorsTheme(prop: Array<Any>) = apply { colorsTheme = prop }
    fun animationType(prop: AAChartAnimationType) = apply { animationType = prop }
    fun animationDuration(prop: Int) = apply { animationDuration = prop }
    fun axesTextColor(prop: String) = apply { axesTextColor = prop }
    fun xAxisVisible(prop: Boolean) = apply { xAxisVisible = prop }
    fun legendEnabled(prop: Boolean) = apply { legendEnabled = prop }
    fun yAxisTitle(prop: String) = apply { yAxisTitle = prop }
    /** Top, right, bottom, left. */
    fun margin(prop: Array<Float>) = apply { margin = prop }
    fun series(prop: Array<Any>) = apply { series = prop }
}

class AASeriesElement {
    var type: AAChartType? = null
    var color: Any? = null
    var name: String? = null
    var lineWidth: Float? = null
    var enableMouseTracking: Boolean? = null
    var zIndex: Int = 0
    var data: Array<Any> = emptyArray()
    var marker: AAMarker? = null

    fun type(prop: AAChartType) = apply { type = prop }
    fun color(prop: Any) = apply { color = prop }
    fun name(prop: String) = apply { name = prop }
    fun lineWidth(prop: Float) = apply { lineWidth = prop }
    fun enableMouseTracking(prop: Boolean) = apply { enableMouseTracking = prop }
    fun zIndex(prop: Int) = apply { zIndex = prop }
    /** Numbers, or arrays [x, y] / [x, low, high]. */
    fun data(prop: Array<Any>) = apply { data = prop }
    fun marker(prop: AAMarker) = apply { marker = prop }
}

object AAOptionsConstructor {
    /**
     * Only the chart type, colours, animation duration, margin, legend, series and axes carry
     * over, and animationType is dropped. AAChartCore-Kotlin's constructor also builds the title,
     * subtitle, tooltip and animation options, so tooltip stays null here until it is set.
     */
    fun configureChartOptions(aaChartModel: AAChartModel): AAOptions = AAOptions().apply {
        chartType = aaChartModel.chartType
        colors = aaChartModel.colorsTheme
        animationDuration = aaChartModel.animationDuration
        margin = aaChartModel.margin
        legendEnabled = aaChartModel.legendEnabled
        series = aaChartModel.series
        plotOptions = AAPlotOptions()
        xAxis = AAXAxis().apply { visible = aaChartModel.xAxisVisible; textColor = aaChartModel.axesTextColor }
        yAxis = AAYAxis().apply { title = aaChartModel.yAxisTitle; textColor = aaChartModel.axesTextColor }
    }
}
