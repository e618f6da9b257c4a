/*
 * One day's log choices as integer codes, with a single value for flow and discharge and lists for
 * the rest.
 */
package com.fenrolor.pdcore.viewmodel

data class LogSelection(
    val flow: Int,
    val sex: List<Int>,
    val discharge: Int,
    val moods: List<Int>,
    val symptoms: List<Int>,
    val contraception: List<Int>,
    val supplements: List<Int>,
    val medication: List<Int>,
    val dietAndEvents: List<Int>
)
