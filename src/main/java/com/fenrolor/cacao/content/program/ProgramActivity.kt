package com.fenrolor.cacao.content.program

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.content.SubscriptionOfferActivity
import com.fenrolor.cacao.content.exercises.ExercisesActivity
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.content.program.ProgramCommand as Command
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import kotlin.reflect.KFunction2
import rx.Observable

/**
 * Screen for one program, run as a state machine: commands from navigation go through
 * ProgramReducer, and the three feedbacks below turn the resulting State into a shown view or a
 * started activity.
 */
class ProgramActivity : BaseRxActivity<State, Command>() {

    /**
     * Starts on the program view with the id that onCreate copied from the launch intent into
     * ProgramSessionState; an intent without an id gives an empty id here.
     */
    override fun initState(): State.Program =
            State.Program(
                    direction = AnimationDirection.IN_RIGHT_OUT_LEFT,
                    program_id = ProgramSessionState.pendingProgramId)

    override fun reducer(): (State, Command) -> State = ProgramReducer::reduce

    /**
     * Back always maps to Command.Back; for Forward, for example key "EXERCISES" with payload "p1"
     * gives ShowExercises("p1"). A payload that is not a String throws ClassCastException, and any
     * other key throws IllegalArgumentException.
     */
    override fun navigationMapper(navigationKey: NavigationKey): Command {
        return when (navigationKey) {
            is NavigationKey.Back -> Command.Back
            is NavigationKey.Forward -> {
                when (navigationKey.key) {
                    "EXERCISES" -> Command.ShowExercises(navigationKey.payload as String)
                    "PROGRAM" -> Command.ShowProgram(navigationKey.payload as String)
                    "SUBSCRIPTION" -> Command.ShowSubscription
                    else -> throw IllegalArgumentException("Wrong key")
                }
            }
        }
    }

    override fun backCommand(): Command.Back {
        return Command.Back
    }

    /**
     * Each feedback watches the state stream for one State subtype and uses
     * switchWhenConditionChanges to run its effect with that state's animation direction.
     */
    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> {
        return arrayOf(
                {
                    state ->
                    state.switchWhenConditionChanges(
                            {
                                it is State.Program
                            },
                            {
                                // The locked flag is read from this screen's intent at display
                                // time, not from the state object.
                                show(
                                        ProgramView(
                                                this,
                                                (it as State.Program).program_id,
                                                intent.getBooleanExtra(KEY_LOCKED, true)),
                                        it.animationDirection)
                            })
                },
                {
                    state ->
                    state.switchWhenConditionChanges(
                            {
                                it is State.Exercises
                            },
                            {
                                // The cast is sound because the condition above only lets
                                // State.Exercises through.
                                val programId = (it as State.Exercises).program_id
                                showActivity(
                                        ExercisesActivity.createIntent(this, programId),
                                        it.animationDirection)
                            })
                },
                {
                    state ->
                    state.switchWhenConditionChanges(
                            {
                                it is State.Subscription
                            },
                            {
                                // The subscription offer takes no data from the state, only its
                                // animation direction.
                                val startIntent = SubscriptionOfferActivity.getStartIntent(this)
                                showActivity(startIntent, it.animationDirection)
                            })
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Written before super.onCreate so that base-class setup reading ProgramSessionState, such
        // as initState, sees this intent's values rather than those of an earlier launch.
        ProgramSessionState.pendingProgramId = intent.getStringExtra(KEY_PROGRAM_ID) ?: ""
        // Stores the locked flag under firstLaunch, defaulting to true like the read in the
        // program view feedback.
        ProgramSessionState.firstLaunch = intent.getBooleanExtra(KEY_LOCKED, true)
        super.onCreate(savedInstanceState)
    }

    companion object {

        private const val KEY_PROGRAM_ID = "KEY_PROGRAM_ID"

        private const val KEY_LOCKED = "KEY_LOCKED"

        /**
         * Builds the only intent shape this screen reads: the program id and locked flag under the
         * private keys, plus a finish animation of IN_LEFT_OUT_RIGHT, the mirror of the
         * IN_RIGHT_OUT_LEFT direction that initState uses on entry.
         */
        fun createIntent(context: Context, program_id: String, locked: Boolean): Intent {
            val intent = Intent(context, ProgramActivity::class.java)
            intent.putExtra("KEY_FINISH_ANIMATION",
                    AnimationDirection.IN_LEFT_OUT_RIGHT)
            intent.putExtra(KEY_PROGRAM_ID, program_id)
            intent.putExtra(KEY_LOCKED, locked)
            return intent
        }
    }
}
