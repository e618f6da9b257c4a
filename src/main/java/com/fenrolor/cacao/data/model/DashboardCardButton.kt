/*
 * Describes one card button as title, value and action strings.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DashboardCardButton(
    val title: String,
    val value: String,
    val action: String
)
