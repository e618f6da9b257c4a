/*
 * Describes one text label at a vertical value, with an optional solid or dashed horizontal line
 * and start and end colours, grey by default.
 */
package com.fenrolor.cacao.ui.widget

import android.graphics.Color

data class LeftTextSample(
    val textString: String,
    val verticalValue: Float,
    val hasHorizontalLine: Boolean = false,
    val horizontalLineDashed: Boolean = false,
    val dashWidth: Float = 20f,
    val dashEmptySpaceWidth: Float = 20f,
    val startColor: Int = Color.GRAY,
    val endColor: Int = Color.GRAY
)
