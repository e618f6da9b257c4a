/*
 * Pure reducer: each command maps straight to a state with the same level, and the previous state
 * is ignored.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.activitylevel

fun reduce(state: State, command: Command2): State {
    return when (command) {
        is Command2.ShowData -> State.ShowingData(command.level)
        is Command2.SaveActivityLevel -> State.SavingActivityLevel(command.level)
    }
}
