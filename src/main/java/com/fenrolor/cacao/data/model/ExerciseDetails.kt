/*
 * Serializable record of an exercise's id, info, group name and group description.
 */
package com.fenrolor.cacao.data.model

import java.io.Serializable

data class ExerciseDetails(
    val id: String,
    val info: String,
    val group_name: String,
    val group_description: String
) : Serializable
