/*
 * Records an answer string with its timestamp for a dashboard card.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DashboardCardAnswer(
    @JsonIgnore var cardId: String? = null,
    val answer: String,
    val timestamp: Long
)
