/*
 * Associates an integer id and a name with an integer icon value.
 */
package com.fenrolor.cacao.data.model

data class PeriodEventIcon (
    val id: Int,
    val name: String,
    val icon: Int
)
