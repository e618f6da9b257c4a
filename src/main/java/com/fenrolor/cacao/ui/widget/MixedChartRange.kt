/*
 * Holds a minimum and a maximum integer value at an integer index.
 */
package com.fenrolor.cacao.ui.widget

data class MixedChartRange(val index: Int, val valueMin: Int, val valueMax: Int)
