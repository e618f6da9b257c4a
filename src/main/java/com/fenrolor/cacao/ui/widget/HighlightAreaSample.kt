package com.fenrolor.cacao.ui.widget

/**
 * Data class representing the parameters for highlighting an area on a chart.
 *
 * This class is used to specify the start and end indices of the area to be highlighted
 * and the color to use for the highlight.
 */
data class HighlightAreaSample(
    /**
     * The starting index of the area to be highlighted.
     */
    val highlightStartIndex: Int,

    /**
     * The ending index of the area to be highlighted.
     */
    val highlightEndIndex: Int,

    /**
     * The color to use for the highlight.
     */
    val highlightColor: Int
)
