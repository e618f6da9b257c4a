/*
 * Each branch of the when returns State.Finish, whether the command is unsupported or navigates
 * back.
 */
package com.fenrolor.cacao.stress

fun reduce(state: State, command: Command): State {
    return when (command) {
        is Command.Unsupported -> State.Finish()
        is Command.NavigateBack -> when (state) {
            is State.InfoView -> State.Finish()
            is State.Finish -> State.Finish()
        }
    }
}
