/*
 * Holds a note, Int values for flow and discharge, Int lists for the other categories, and a
 * period flag.
 */
package com.fenrolor.pdcore.viewmodel

data class MoodsAndSymptomsState(
        val note: String,
        val flow: Int,
        val sex: List<Int>,
        val discharge: Int,
        val moods: List<Int>,
        val symptoms: List<Int>,
        val contraception: List<Int>,
        val supplements: List<Int>,
        val medication: List<Int>,
        val dietAndEvents: List<Int>,
        val isPeriod: Boolean
)
