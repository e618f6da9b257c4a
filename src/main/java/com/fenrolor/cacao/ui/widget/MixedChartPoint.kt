/*
 * Holds one integer value at an integer index.
 */
package com.fenrolor.cacao.ui.widget

data class MixedChartPoint(val index: Int, val value: Int)
