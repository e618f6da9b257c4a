/*
 * Holds a value range with a bottom and a top color.
 */
package com.fenrolor.cacao.ui.widget

data class RectangleGradientBackgroundSample(val minValue: Float, val maxValue: Float, val bottomColor: Int, val topColor: Int)
