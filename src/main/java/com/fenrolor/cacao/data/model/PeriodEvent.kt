/*
 * Groups optional symptom and mood id lists, a note and a weight, each null by default.
 */
package com.fenrolor.cacao.data.model

data class PeriodEvent (
    val symptoms: List<Int>? = null,
    val moods: List<Int>? = null,
    val note: String? = null,
    val weight: Float? = null,
)
