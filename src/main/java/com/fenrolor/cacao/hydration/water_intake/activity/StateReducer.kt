/*
 * Pure function from the current state and a command to the next state. Forward commands ignore
 * the current state and slide the new screen in from the right. Back reverses the slide, and its
 * target depends on the current state.
 */
package com.fenrolor.cacao.hydration.water_intake.activity

import com.evnovia.navigationviewanimator.AnimationDirection

fun reduce(
    state: State,
    command: Command2
): State = when (command) {
    Command2.ShowReminders -> State.Reminders(direction = AnimationDirection.IN_RIGHT_OUT_LEFT)
    Command2.ShowHistory -> State.History(direction = AnimationDirection.IN_RIGHT_OUT_LEFT)
    Command2.ShowTailoredGoal ->
        State.TailoredGoal(direction = AnimationDirection.IN_RIGHT_OUT_LEFT)
    Command2.ShowSpring -> State.Spring(direction = AnimationDirection.IN_RIGHT_OUT_LEFT)
    is Command2.ShowLogWaterQuick ->
        State.LogWater(direction = AnimationDirection.IN_RIGHT_OUT_LEFT)
    // Both log-water commands end in the same LogWater state, and no liters value is stored in it.
    Command2.ShowLogWater ->
        State.LogWater(direction = AnimationDirection.IN_RIGHT_OUT_LEFT)

    is Command2.ShowEditWater -> State.EditWater(direction = AnimationDirection.IN_RIGHT_OUT_LEFT,
            id = command.id)

    // The same WebShop instance is returned each time, with no animation.
    Command2.ShowWebShop -> State.WebShop

    // Example: EditWater(id="a") plus Back gives History(IN_LEFT_OUT_RIGHT). WaterIntake plus Back
    // gives Finish. Every other screen goes back to WaterIntake.
    Command2.Back -> {
        when (state) {
            is State.Reminders -> State.WaterIntake(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.History -> State.WaterIntake(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.TailoredGoal -> State.WaterIntake(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.Spring -> State.WaterIntake(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.LogWater -> State.WaterIntake(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.EditWater -> State.History(AnimationDirection.IN_LEFT_OUT_RIGHT)
            State.WebShop -> State.WaterIntake(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.WaterIntake -> State.Finish()

            is State.Finish -> {
                // Finish is terminal, so callers must not send Back once Finish has been reached.
                throw IllegalArgumentException("Wrong state: $state")
            }
        }
    }
}
