/*
 * Flat heart-rate form with a default for every field, so a missing field reads as zero, null or
 * the type active.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class HeartRateBpmIdentity(
    val average: Int = 0,
    val max: Int = 0,
    val min: Int = 0,
    val source: String? = null,
    val sourceId: String? = null,
    val time: Long = 0,
    val type: String = "active",
    val sleepType: String? = null
)
