// Stand-in for AAChartCore-Kotlin 7.x (com.github.AAChartModel:AAChartCore-Kotlin, not served
// here): the named colours the code uses.
package com.github.aachartmodel.aainfographics.aatools

object AAColor {
    val black = "#000000"
    val white = "#ffffff"
}
