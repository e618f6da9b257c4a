/*
 * Reads program and exercise data from the content repository and records program completion.
 * observeExerciseDetails flattens the program's exercise groups into one list of ExerciseDetails.
 * It then switches to a combined stream of each exercise's full details, so a new group list drops
 * the streams built for the previous one. saveExerciseCompletion stores a completion event on
 * every call, and marks the program completed first when the finished share reaches 1.
 */
package com.fenrolor.cacao.content.exercises

import android.content.Context
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.ContentCompletedEvent
import com.fenrolor.cacao.data.model.ExerciseDetails
import com.fenrolor.cacao.data.model.ExerciseGroupIdentity
import com.fenrolor.cacao.data.model.ExerciseIdentity
import com.fenrolor.cacao.data.repository.ContentRepository
import com.fenrolor.content.models.ContentExerciseDetails
import rx.Observable

class ExercisesInteractor(private val context: Context) {

    private val appComponent = CacaoApplication.component
    private val contentRepository: ContentRepository = appComponent.contentRepository()

    /**
     * Each group adds one ExerciseDetails per listed exercise id, copying the group's name and
     * description onto it, so the output order is group order, then exercise order.
     */
    private fun toExerciseDetails(fbExercises: List<ExerciseGroupIdentity>) = ArrayList<ExerciseDetails>().apply {
        fbExercises.map { it.value }.map {
            it!!.exercises.forEach { id -> add(ExerciseDetails(id.id, id.info, it.group, it.description)) }
        }
    }

    private fun toContentExerciseDetails(exerciseIdentity: ExerciseIdentity): ContentExerciseDetails {
        val value = exerciseIdentity.value
        return ContentExerciseDetails(exerciseIdentity.ref.id(), exerciseIdentity.group_name, exerciseIdentity.group_description, value!!.equipment, exerciseIdentity.info, value.muscle_group, value.tips, value.title, value.type, value.url_thumb, value.url_hls)
    }

    fun getProgramDetails(program_id: String) = contentRepository.observeProgramDetails(program_id)

    /**
     * combineLatest emits only after every per-exercise stream has emitted once, and again
     * whenever any of them changes, keeping the flattened list's order.
     */
    fun observeExerciseDetails(program_id: String): Observable<List<ContentExerciseDetails>> = contentRepository.observeExerciseGroups(program_id)
        .map { toExerciseDetails(it) }
        .switchMap { exercises ->
            Observable.combineLatest(exercises.map { contentRepository.observeExercise(it.id, it.info, it.group_name, it.group_description) }) { value ->
                value.toList().map { toContentExerciseDetails(it as ExerciseIdentity) }
            }
        }


    fun saveExerciseCompletion(program_id: String, start_time: Long, end_time: Long, finished_count: Int, finished_percent: Float) {
        // The program counts as completed only once every exercise is finished
        if (finished_percent >= 1f) {
            contentRepository.setCompleted(program_id, true)
        }
        // The event is saved whether or not the program was marked completed; for example, 3 of 5
        // exercises gives 0.6 and only this event is stored.
        val completedEvent = ContentCompletedEvent(start_time, end_time, program_id, finished_count, finished_percent)
        contentRepository.saveCompletedEvent(completedEvent)
    }
}
