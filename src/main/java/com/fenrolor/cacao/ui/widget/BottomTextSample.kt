/*
 * Holds a bottom label's text, boldness, indicator flag, vertical line style, dash sizes and two
 * colors, which default to gray.
 */
package com.fenrolor.cacao.ui.widget

import android.graphics.Color

data class BottomTextSample(
    val textString: String,
    var textBold: Boolean = false,
    var hasIndicator: Boolean = false,
    val hasVerticalMiddleLine: Boolean = false,
    val verticalLineDashed: Boolean = false,
    val verticalLineBellowXAxis: Boolean = false,
    val dashWidth: Float = 20f,
    val dashEmptySpaceWidth: Float = 20f,
    val bottomColor: Int = Color.GRAY,
    val topColor: Int = Color.GRAY
)
