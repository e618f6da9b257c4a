/*
 * Serializable exercise key with optional info text; JSON reading ignores unknown properties.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ExerciseId(
        val id: String,
        val info: String = ""
) : Serializable
