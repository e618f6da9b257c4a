/*
 * Runs an exercise session screen as a state machine: the base activity folds each Command into
 * State with reduce, starting from the Exercises state. Two feedbacks watch the state stream, and
 * each uses switchWhenConditionChanges with a predicate on the state's kind to show its own view.
 * navigationMapper turns navigation keys from those views into commands. Session progress lives in
 * the shared ExerciseSessionHolder object, which onCreate seeds and the confirmation feedback
 * overwrites before the editor is shown.
 */
package com.fenrolor.cacao.content.exercises

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.content.exercises.Action2 as Command
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import kotlin.reflect.KFunction
import rx.Observable

class ExercisesActivity : BaseRxActivity<State, Command>() {

    override fun reducer(): (State, Command) -> State = ::reduce

    /**
     * The first screen enters with IN_RIGHT_OUT_LEFT, the reverse of the finish animation that
     * createIntent stores.
     */
    override fun initState(): State.Exercises = State.Exercises(AnimationDirection.IN_RIGHT_OUT_LEFT)

    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> {
        // The view's arguments are read from the holder each time this branch runs, so it shows
        // whatever onCreate or the confirmation feedback last stored there.
        val exercisesView: (Observable<State>) -> Observable<Command> = {
            it.switchWhenConditionChanges({ state -> state is State.Exercises }) { state ->
                show(
                    ExercisesView(
                        this,
                        ExerciseSessionHolder.programId,
                        ExerciseSessionHolder.currentExerciseIndex,
                        ExerciseSessionHolder.exercisesTotal,
                        ExerciseSessionHolder.exercisesFinished,
                        ExerciseSessionHolder.finishedExercises),
                    state.animationDirection)
            }
        }
        val confirmationView: (Observable<State>) -> Observable<Command> = {
            it.switchWhenConditionChanges({ state -> state is State.Confirmation }) { state ->
                val params = (state as State.Confirmation).params
                ExerciseSessionHolder.currentExerciseIndex = params.duration
                ExerciseSessionHolder.exercisesTotal = params.currentExerciseIndex
                ExerciseSessionHolder.exercisesFinished = params.scrollTo
                ExerciseSessionHolder.finishedExercises = params.finishedExercises
                show(WorkoutTimeEditorView(this, params), state.animationDirection)
            }
        }
        return arrayOf(exercisesView, confirmationView)
    }

    override fun navigationMapper(navigationKey: NavigationKey): Command {
        return when (navigationKey) {
            is NavigationKey.Forward -> when (navigationKey.key) {
                "KEY_CONFIRMATION" -> {
                    // A KEY_CONFIRMATION payload must be a NavParamsConfirmation, or this cast
                    // throws.
                    val params = navigationKey.payload as NavParamsConfirmation
                    Command.ShowConfirmation(params)
                }
                "KEY_EXERCISES" -> Command.Back
                "KEY_EXERCISES_CONTINUE" -> Command.Dismiss
                else -> throw IllegalArgumentException("Wrong key")
            }
            is NavigationKey.Back -> Command.Finish
        }
    }

    override fun backCommand(): Command.Finish = Command.Finish

    override fun onCreate(savedInstanceState: Bundle?) {
        // Start a fresh exercise session for the requested program
        val programId = intent.getStringExtra("KEY_PROGRAM_ID")
            ?: throw IllegalArgumentException("Missing KEY_PROGRAM_ID")
        // On a fresh start the session holder is reset before super.onCreate, so anything that
        // setup starts reads this program's values and not those left by an earlier session. A
        // missing program id throws, so the screen never opens without one.
        ExerciseSessionHolder.programId = programId
        if (savedInstanceState == null) {
            ExerciseSessionHolder.currentExerciseIndex = 0
            ExerciseSessionHolder.exercisesTotal = 0
            ExerciseSessionHolder.exercisesFinished = 0
            ExerciseSessionHolder.finishedExercises = null
        }
        super.onCreate(savedInstanceState)
    }

    companion object {
        fun createIntent(context: Context, program_id: String): Intent {
            val intent = Intent(context, ExercisesActivity::class.java)
            intent.putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
            // onCreate throws without this extra, so this is the way to open the screen.
            intent.putExtra("KEY_PROGRAM_ID", program_id)
            return intent
        }
    }
}
