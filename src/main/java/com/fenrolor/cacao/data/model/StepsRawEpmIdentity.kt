/*
 * Raw step sample with epoch-millisecond time; the defaults let JSON leave out any field.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class StepsRawEpmIdentity(
    val date: Long = 0L,
    val value: Int = 0,
    val source: String? = null,
    val sourceId: String? = null
)
