// Stand-in for AAChartCore-Kotlin 7.x (not served here): the chart options the code adjusts after
// AAOptionsConstructor made them, each setter as the code calls it.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAlignType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartFontWeightType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType

class AAOptions {
    /**
     * The library's AAOptions has no chartType, animationDuration, margin or legendEnabled
     * properties; it keeps such settings in nested option objects such as its chart and legend,
     * while this stub holds them directly on the options.
     */
    var chartType: AAChartType = AAChartType.Line
    var colors: Array<Any> = emptyArray()
    var animationDuration: Int = 0
    var margin: Array<Float>? = null
    var legendEnabled: Boolean = true
    var series: Array<Any> = emptyArray()
    var plotOptions: AAPlotOptions? = null
    var xAxis: AAXAxis? = null
    var yAxis: AAYAxis? = null
    var tooltip: AATooltip? = null

    /**
     * The library's AAOptions has a chainable setter for each option; this stub has one only for
     * the tooltip, so the other options can be set here only through their properties.
     */
    fun tooltip(prop: AATooltip) = apply { tooltip = prop }
}

class AAPlotOptions {
    var columnrange: AAColumnrange? = null

    fun columnrange(prop: AAColumnrange) = apply { columnrange = prop }
}

class AAColumnrange {
    var borderRadius: Float? = null
    var borderWidth: Float? = null

    fun borderRadius(prop: Float) = apply { borderRadius = prop }
    fun borderWidth(prop: Float) = apply { borderWidth = prop }
}

class AAXAxis {
    var visible: Boolean = true
    var textColor: String? = null
    var tickInterval: Int? = null
    var lineWidth: Float? = null
    var gridLineWidth: Float? = null
    var gridLineDashStyle: String? = null
    var labels: AALabels? = null
    var categories: Array<String>? = null

    fun tickInterval(prop: Int) = apply { tickInterval = prop }
    fun lineWidth(prop: Float) = apply { lineWidth = prop }
    fun gridLineWidth(prop: Float) = apply { gridLineWidth = prop }
    fun gridLineDashStyle(prop: String) = apply { gridLineDashStyle = prop }
    fun labels(prop: AALabels) = apply { labels = prop }
    fun categories(prop: Array<String>) = apply { categories = prop }
}

class AAYAxis {
    var title: String? = null
    var textColor: String? = null
    var min: Float? = null
    var max: Float? = null
    var lineWidth: Float? = null
    var gridLineWidth: Float? = null
    var alternateGridColor: Any? = null
    var tickInterval: Int? = null
    var labels: AALabels? = null

    fun min(prop: Float) = apply { min = prop }
    fun max(prop: Float) = apply { max = prop }
    fun lineWidth(prop: Float) = apply { lineWidth = prop }
    fun gridLineWidth(prop: Float) = apply { gridLineWidth = prop }
    fun alternateGridColor(prop: Any) = apply { alternateGridColor = prop }
    fun tickInterval(prop: Int) = apply { tickInterval = prop }
    fun labels(prop: AALabels) = apply { labels = prop }
}

class AALabels {
    var x: Float? = null
    var y: Float? = null
    var align: AAChartAlignType? = null
    var style: AAStyle? = null

    fun x(prop: Float) = apply { x = prop }
    fun y(prop: Float) = apply { y = prop }
    fun align(prop: AAChartAlignType) = apply { align = prop }
    fun style(prop: AAStyle) = apply { style = prop }
}

class AAStyle {
    var color: String? = null
    var fontWeight: AAChartFontWeightType? = null
    var fontSize: Float? = null

    fun color(prop: String) = apply { color = prop }
    fun fontWeight(prop: AAChartFontWeightType) = apply { fontWeight = prop }
    fun fontSize(prop: Float) = apply { fontSize = prop }
}

class AATooltip {
    var backgroundColor: Any? = null
    var borderWidth: Float? = null
    var borderColor: String? = null
    var headerFormat: String? = null
    var valueDecimals: Int? = null

    fun backgroundColor(prop: Any) = apply { backgroundColor = prop }
    fun borderWidth(prop: Float) = apply { borderWidth = prop }
    fun borderColor(prop: String) = apply { borderColor = prop }
    fun headerFormat(prop: String) = apply { headerFormat = prop }
    fun valueDecimals(prop: Int) = apply { valueDecimals = prop }
}

class AAMarker {
    var lineWidth: Float? = null
    var lineColor: String? = null
    var states: AAMarkerStates? = null

    fun lineWidth(prop: Float) = apply { lineWidth = prop }
    fun lineColor(prop: String) = apply { lineColor = prop }
    fun states(prop: AAMarkerStates) = apply { states = prop }
}

class AAMarkerStates {
    var hover: AAMarkerHover? = null

    fun hover(prop: AAMarkerHover) = apply { hover = prop }
}

class AAMarkerHover {
    var enabled: Boolean? = null

    fun enabled(prop: Boolean) = apply { enabled = prop }
}
