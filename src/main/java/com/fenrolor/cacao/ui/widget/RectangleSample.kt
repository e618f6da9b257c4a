package com.fenrolor.cacao.ui.widget

import android.graphics.Color

/**
 * Data class representing the parameters for drawing a rectangle.
 *
 * This class is used to encapsulate the properties required to draw a rectangle on a chart,
 * including the position, value range, colors and tooltip texts.
 */
data class RectangleSample(
    /**
     * The index of the chart where the rectangle should be drawn.
     */
    val chartIndex: Int,

    /**
     * The minimum value of the rectangle.
     */
    val minValue: Float,

    /**
     * The maximum value of the rectangle.
     */
    val maxValue: Float,

    /**
     * The color of the bottom part of the rectangle.
     */
    val bottomColor: Int = Color.GRAY,

    /**
     * The color of the top part of the rectangle.
     */
    val topColor: Int = Color.GRAY,

    /**
     * Indicates whether the rectangle should have rounded corners.
     */
    val rounded: Boolean = true,

    val tooltipTitle: String = "",

    val tooltipMessage: String = "",

    val tooltipValue: String = ""
)
