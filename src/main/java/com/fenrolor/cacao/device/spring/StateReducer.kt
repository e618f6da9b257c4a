/*
 * Maps each command to the next state and ignores the current state.
 */
package com.fenrolor.cacao.device.spring

fun reduce(state: State, command: SpringCommand): State {
    return when (command) {
        is SpringCommand.SyncCommand -> State.Syncing(command.spring)
        is SpringCommand.FinishCommand -> State.Finished
    }
}
