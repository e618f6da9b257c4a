/*
 * Computes the next exercise screen state from an action. Back and Dismiss return to the exercise
 * list with opposite animations. ShowConfirmation opens the confirmation screen with its params.
 * Finish is accepted from any state except Finish itself.
 */
package com.fenrolor.cacao.content.exercises

import com.evnovia.navigationviewanimator.AnimationDirection
import com.fenrolor.cacao.content.exercises.Action2 as Action

fun reduce(state: State, command: Action): State {
    return when (command) {
        is Action.Back -> State.Exercises(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is Action.Dismiss -> State.Exercises(AnimationDirection.IN_LEFT_OUT_RIGHT)
        is Action.ShowConfirmation -> State.Confirmation(AnimationDirection.IN_RIGHT_OUT_LEFT, command.params)
        is Action.Finish -> when (state) {
            is State.Exercises -> State.Finish()
            is State.Confirmation -> State.Finish()
            is State.Finish -> throw IllegalArgumentException("Wrong state: $state")
        }
    }
}
