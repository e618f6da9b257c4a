/*
 * Turns repository streams into screen-ready values for one program: its details with the user's
 * like state, and a flat list of its exercises. observeProgramDetails pairs the like stream with
 * the details stream. observeExercises flattens exercise groups into per-exercise entries, then
 * watches each exercise and merges the results into one list. Missing fields fall back to empty
 * strings, zero or a loading image. setLiked passes the like change straight to the repository.
 */
package com.fenrolor.cacao.content.program

import android.content.Context
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.ExerciseDetails
import com.fenrolor.cacao.data.model.ExerciseGroupIdentity
import com.fenrolor.cacao.data.model.ExerciseIdentity
import com.fenrolor.cacao.data.model.ProgramDetailsIdentity
import com.fenrolor.content.models.ContentExercise
import com.fenrolor.content.models.ContentProgramDetails
import rx.Observable

class ProgramModel(private val context: Context) {

    /**
     * Read when the model is constructed, so the application's component must already be set up by
     * then.
     */
    private val appComponent = CacaoApplication.component
    private val contentRepository = appComponent.contentRepository()

    // Combine each exercise's id and info with its ExerciseGroup's
    // group name and description into ExerciseDetails
    private fun toExerciseDetails (fbExercises: List<ExerciseGroupIdentity>): List<ExerciseDetails> {

        // Output keeps group order, then exercise order within each group. For example, groups
        // holding 2 and 3 exercises give 5 entries: the first group's two, then the second group's
        // three.
        val formattedList = mutableListOf<ExerciseDetails>()

        for (firebaseExerciseGroup in fbExercises.map{it.value}) {

            // The !! throws if any group identity has a null value, and inside observeExercises
            // that reaches subscribers as an error.
            firebaseExerciseGroup!!.exercises.forEach {
                formattedList.add(ExerciseDetails(
                        it.id,
                        it.info,
                        firebaseExerciseGroup.group,
                        firebaseExerciseGroup.description
                ))

            }
        }

        return formattedList
    }

    /**
     * Group name, group description and subtitle come from the identity itself. Only thumbnail and
     * title depend on the loaded exercise, so they get fallbacks for a null value.
     */
    private fun toContentExercise(exerciseIdentity: ExerciseIdentity): ContentExercise {
        val exercise = exerciseIdentity.value

        return ContentExercise(
                group = exerciseIdentity.group_name,
                group_subtitle = exerciseIdentity.group_description,
                url_thumb = exercise?.url_thumb ?: context.getString(R.string.loading_image_url),
                title = exercise?.title ?: "",
                subtitle = exerciseIdentity.info
        )
    }

    // Format previously fetched firebase entities into the view model
    private fun toContentProgramDetails (liked_by_user: Boolean, fbProgram: ProgramDetailsIdentity): ContentProgramDetails {
        // When the value is null, every field below takes its default, so a program that has not
        // loaded yet still maps to a complete object.
        val program_details = fbProgram.value

        // The id comes from the reference rather than the value, so it is present even when the
        // details are null.
        return ContentProgramDetails(
                id = fbProgram.ref.id(),
                liked_by_user = liked_by_user,
                title = program_details?.title ?: "",
                views = program_details?.views ?: "",
                likes = program_details?.likes ?: "",
                exercises = program_details?.exercises ?: 0,
                muscle_group = program_details?.muscle_group ?: "",
                duration = program_details?.duration ?: "",
                type = program_details?.type ?: "",
                intensity = program_details?.intensity ?: "",
                equipment = program_details?.equipment ?: "",
                url_thumb = program_details?.url_thumb ?: "",
                url_intro = program_details?.url_intro ?: "",
                created_by = program_details?.created_by ?: "",
                short = program_details?.short ?: "",
                tag = program_details?.tag ?: "",
                description = program_details?.description ?: ""
        )
    }

    // Return an Observable to subscribe for observing the program details
    fun observeProgramDetails(program_id: String): Observable<ContentProgramDetails> {
        // Emits nothing until both the like stream and the details stream have produced a value.
        // After that it re-emits whenever either one changes, using the other's latest value.
        return Observable.combineLatest(
                contentRepository.observeLiked(program_id),
                contentRepository.observeProgramDetails(program_id),
                { liked_by_user, program ->

                    return@combineLatest toContentProgramDetails(liked_by_user, program)
                }
        )
    }

    // Return an Observable to subscribe for observing the exercises
    fun observeExercises(program_id: String): Observable<List<ContentExercise>> {

        // Each new group list replaces the previous one downstream, because switchMap unsubscribes
        // from the old per-exercise observables.
        return contentRepository.observeExerciseGroups(program_id)

                // **** observeExerciseGroups() returns List<ExerciseGroupIdentity>

                .map { toExerciseDetails(it) }

                // **** toExerciseDetails(), above, returns List<ExerciseDetails>

                // Transform the fetched data from fbExerciseGroup to a ViewModel
                .switchMap {

                    // Filled in the same order as the details list, so the combined output keeps
                    // that order.
                    val observables = mutableListOf<Observable<ExerciseIdentity>>()

                    // ExerciseDetail data --> { id, info, group_name, group_description }
                    it.forEach {

                        observables.add(contentRepository.observeExercise(it.id, it.info, it.group_name, it.group_description))
                    }

                    // combineLatest over an empty list produces no combined value, so an empty
                    // result is emitted directly and the screen can still show that there are no
                    // exercises. Otherwise a list is emitted only after every exercise has emitted
                    // once.
                    if (observables.isEmpty()) Observable.just(emptyList<ContentExercise>()) else Observable.combineLatest(observables, {

                        // parameter is an array holding one item from each of the "observables".
                        // calling .toList() to turn it into a list
                        it.toList().map{ exerciseIdentity -> this@ProgramModel.toContentExercise(exerciseIdentity as ExerciseIdentity)}
                    })

                    // ****** observeExercise() emits ExerciseIdentity
                }
    }

    // Trigger the like or dislike event
    fun setLiked(entity_id: String, liked: Boolean) {
        // Returns whatever setLike returns. The like stream in observeProgramDetails is the place
        // to see the result.
        return contentRepository.setLike(entity_id, liked)
    }
}
