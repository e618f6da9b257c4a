/*
 * Raw respiratory rate reading for Jackson. Defaults fill absent fields, unknown fields are
 * ignored, and time is a Long.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown=true)
data class  HeartRateRespiratoryRateIdentity (
    val average: Double = 0.0,
    val source: String? = null,
    val sourceId: String? = null,
    val time: Long = 0,
    val sleepType: String? = null
)
