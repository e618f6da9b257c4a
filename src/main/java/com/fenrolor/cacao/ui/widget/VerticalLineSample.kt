package com.fenrolor.cacao.ui.widget

import android.graphics.Color

/**
 * Data class representing the parameters for drawing a vertical line.
 *
 * This class is used to encapsulate the properties required to draw a line on a chart,
 * including the position, dash pattern, and colors.
 */
data class VerticalLineSample(
    /**
     * The text shown with the vertical line.
     */
    val textString: String = "",

    /**
     * The index of the chart where the line should be drawn.
     */
    val chartIndexLeft: Int,

    /**
     * Indicates whether the line should be dashed.
     *
     * @see dashWidth
     * @see dashEmptySpaceWidth
     */
    val verticalLineDashed: Boolean = false,

    /**
     * Indicates whether the line should be drawn below the X-axis.
     */
    val verticalLineBellowXAxis: Boolean = false,

    /**
     * The width of the dashes in the line.
     *
     * @see verticalLineDashed
     * @see dashEmptySpaceWidth
     */
    val dashWidth: Float = 20f,

    /**
     * The width of the empty space between dashes.
     *
     * @see verticalLineDashed
     * @see dashWidth
     */
    val dashEmptySpaceWidth: Float = 20f,

    /**
     * The color of the bottom part of the line.
     */
    val bottomColor: Int = Color.GRAY,

    /**
     * The color of the top part of the line.
     */
    val topColor: Int = Color.GRAY
)
