/*
 * Maps the current State and a command to the next State; each Show command ignores the current
 * state and uses IN_RIGHT_OUT_LEFT, while Back depends on it.
 */
package com.fenrolor.cacao.content.program

import com.evnovia.navigationviewanimator.AnimationDirection.IN_LEFT_OUT_RIGHT
import com.evnovia.navigationviewanimator.AnimationDirection.IN_RIGHT_OUT_LEFT

object ProgramReducer {
    fun reduce(state: State, command: ProgramCommand): State = when (command) {
        is ProgramCommand.ShowProgram -> State.Program(IN_RIGHT_OUT_LEFT, command.program_id)
        is ProgramCommand.ShowExercises -> State.Exercises(IN_RIGHT_OUT_LEFT, command.program_id)
        is ProgramCommand.ShowSubscription -> State.Subscription(IN_RIGHT_OUT_LEFT)
        is ProgramCommand.Back -> {
            // Back from Exercises or Subscription returns to the program id held in
            // ProgramSessionState.pendingProgramId with IN_LEFT_OUT_RIGHT; Back from Program
            // finishes, and Back from Finish throws.
            when (state) {
                is State.Program -> State.Finish()
                is State.Exercises -> State.Program(IN_LEFT_OUT_RIGHT, ProgramSessionState.pendingProgramId)
                is State.Subscription -> State.Program(IN_LEFT_OUT_RIGHT, ProgramSessionState.pendingProgramId)
                is State.Finish -> throw IllegalArgumentException("Wrong state: $state")
            }
        }
    }
}
