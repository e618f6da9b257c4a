/*
 * A named group of exercise ids; description may be omitted and then defaults to empty.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ExerciseGroup(
    val description: String = "",
    val group: String,
    val exercises: List<ExerciseId>
) : Serializable
