/*
 * Holds one week's display data, with weight ranges and length in metric and imperial units.
 */
package com.fenrolor.cyclephase.pregnancy

import android.util.Range

data class PregnancyWeekInfo(
    val week: Int,
    val title: String,
    val info: String,
    val weightGram: Range<Float>?,
    val weightOunces: Range<Float>?,
    val lengthCentimeters: Float?,
    val lengthInches: Float?
)
