/*
 * Holds a bottle's name, size, unit and optional color, mapped from JSON.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Extra JSON fields are skipped rather than failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Bottle(
    val name: String,
    val size: Double,
    val unit: String,
    val color: String?,
) : Serializable
