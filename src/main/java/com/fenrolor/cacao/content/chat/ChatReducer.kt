/*
 * Computes the next chat state. Dismiss moves Chats to a Finish with no result.
 */
package com.fenrolor.cacao.content.chat

fun reduce(state: State, command: ChatCommand): State =
        when (command) {
            is ChatCommand.Dismiss -> {
                when (state) {
                    is State.Chats -> {
                        State.Finish()
                    }
                    is State.Finish -> {
                        // A Dismiss that arrives after finishing throws instead of being ignored.
                        throw IllegalArgumentException("Wrong state: $state")
                    }
                }
            }
        }
