/*
 * Computes the next confirmation state. Back moves Confirmation to a Finish with no result.
 */
package com.fenrolor.cacao.content.confirmation

fun reduce(state: State, command: Command): State =
        when (command) {
            is Command.Back -> {
                when (state) {
                    is State.Confirmation -> {
                        State.Finish()
                    }
                    is State.Finish -> {
                        // Back on a state that has already finished throws rather than finishing
                        // twice.
                        throw IllegalArgumentException("Wrong state: $state")
                    }
                }
            }
        }
