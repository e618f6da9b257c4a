/*
 * Bundles the confirmation screen's inputs into one Serializable value: program, progress counts,
 * per-exercise flags, scroll target, and workout start and end.
 */
package com.fenrolor.cacao.content.exercises

import java.io.Serializable

data class NavParamsConfirmation(val title: String, val program_id: String, val url_thumb: String, val exercises_total: Int, val exercises_finished: Int, val duration: Int,
                              val currentExerciseIndex: Int, val scrollTo: Int, val finishedExercises: List<Boolean>?, val start_time: Long, val end_time: Long) : Serializable
