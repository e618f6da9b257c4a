/*
 * Maps the current hydration screen state and a navigation command to the next state. Forward
 * commands ignore the current state and slide in from the right. Back steps one screen back with
 * the reverse animation and reads the shared IntakeSelection.intakeId.
 */
package com.fenrolor.cacao.hydration

import com.evnovia.navigationviewanimator.AnimationDirection

/**
 * The reducer only takes care of general transitions
 */
fun reduce(state: State, command: Command): State = when (command) {
    is Command.ShowHistory -> State.History(direction = AnimationDirection.IN_RIGHT_OUT_LEFT)
    is Command.ShowLogWater -> State.LogWater(direction = AnimationDirection.IN_RIGHT_OUT_LEFT, id = command.id)
    is Command.ShowBottle -> State.Bottle(direction = AnimationDirection.IN_RIGHT_OUT_LEFT, params = command.params)
    is Command.Back -> when (state) {
        is State.History -> State.Finish()
        is State.LogWater -> if (IntakeSelection.intakeId != null)
            // Back from LogWater returns to History only while an intake is selected; otherwise
            // the flow finishes. Back from Finish throws.
            State.History(direction = AnimationDirection.IN_LEFT_OUT_RIGHT)
        else
            State.Finish()
        is State.Bottle -> State.LogWater(direction = AnimationDirection.IN_LEFT_OUT_RIGHT, id = IntakeSelection.intakeId)
        is State.Finish -> throw IllegalArgumentException("Wrong state: $state")
    }
}
