/*
 * Holds mutable exercise session progress in one process-wide singleton shared by callers.
 */
package com.fenrolor.cacao.content.exercises

object ExerciseSessionHolder {
    var currentExerciseIndex: Int = 0
    var programId: String = ""
    var exercisesFinished: Int = 0
    var exercisesTotal: Int = 0
    var finishedExercises: List<Boolean>? = null
}
