/*
 * Commands passed to reduce that switch between showing audio by id, showing a confirmation and
 * finishing.
 */
package com.fenrolor.cacao.content.audio

import com.fenrolor.cacao.content.confirmation.NavParamsContentConfirmation

sealed class AudioCommand {

    data class ShowAudioCommand(val audioId: String) : AudioCommand() {

        override fun toString() = "ShowAudio(audio_id=$audioId)"
    }

    data class ShowConfirmationCommand(val params: NavParamsContentConfirmation) : AudioCommand() {

        override fun toString() = "ShowConfirmation(params=$params)"
    }

    /**
     * Holds no data, so one shared instance serves every finish request.
     */
    object FinishCommand : AudioCommand()
}
