/*
 * Maps each command to the next screen state, and gives each show command a fixed slide direction
 * whatever the current state.
 */
package com.fenrolor.cacao.content.audio

import com.evnovia.navigationviewanimator.AnimationDirection

/**
 * Finishing from Audio or Confirmation yields Finish, but finishing a second time throws
 * IllegalArgumentException.
 */
fun reduce(state: State, command: AudioCommand): State = when (command) {
    is AudioCommand.ShowAudioCommand -> State.Audio(AnimationDirection.IN_RIGHT_OUT_LEFT, command.audioId)

    is AudioCommand.ShowConfirmationCommand -> State.Confirmation(AnimationDirection.IN_LEFT_OUT_RIGHT, command.params)

    is AudioCommand.FinishCommand -> when (state) {
        is State.Audio -> State.Finish()

        is State.Confirmation -> State.Finish()

        is State.Finish -> throw IllegalArgumentException("Wrong state: $state")
    }
}
