// Stand-in for AAChartCore-Kotlin 7.x (not served here): the chart, animation, alignment and font
// weight types the code names, with the option value each stands for.
package com.github.aachartmodel.aainfographics.aachartcreator

enum class AAChartType(val value: String) {
    Column("column"), Line("line"), Columnrange("columnrange")
}

enum class AAChartAnimationType(val value: String) {
    Linear("linear"), EaseInQuint("easeInQuint")
}

enum class AAChartAlignType(val value: String) {
    Left("left"), Center("center"), Right("right")
}

enum class AAChartFontWeightType(val value: String) {
    Thin("thin"), Regular("regular"), Bold("bold")
}
