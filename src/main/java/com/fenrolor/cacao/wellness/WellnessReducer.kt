/*
 * Maps Dismiss to Finish from either state, so repeating Dismiss changes nothing.
 */
package com.fenrolor.cacao.wellness

fun reduce(state: State, command: Command): State =
    when (command) {
        Command.Dismiss -> when (state) {
            is State.Finish -> State.Finish()
            is State.InfoView -> State.Finish()
        }
    }
