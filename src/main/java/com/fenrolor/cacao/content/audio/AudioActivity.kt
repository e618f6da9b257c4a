/*
 * Runs an audio screen and a confirmation screen as states of a feedback loop on BaseRxActivity.
 * onCreate copies the intent extras into the shared AudioPlaybackState before super.onCreate, and
 * initState reads the audio id back from there. Each feedback watches for its state type, shows
 * the matching view and records in isLoaded which screen is up. Navigation keys from the views are
 * turned into commands, and backCommand reads isPlaying and isLoaded to choose between asking for
 * confirmation and finishing.
 */
package com.fenrolor.cacao.content.audio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.content.confirmation.ConfirmationView
import com.fenrolor.cacao.content.confirmation.NavParamsContentConfirmation
import com.fenrolor.cacao.data.model.ContentType
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.content.audio.AudioCommand as Command
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import kotlin.reflect.KFunction
import rx.Observable

class AudioActivity : BaseRxActivity<State, Command>() {

    /**
     * Taken when the activity is built, so the confirmation params from backCommand measure time
     * since launch, not since the audio view appeared.
     */
    private val startTime = System.currentTimeMillis()

    override fun reducer(): (State, Command) -> State = ::reduce

    override fun initState() = State.Audio(AnimationDirection.IN_RIGHT_OUT_LEFT, AudioPlaybackState.currentAudioId)

    override fun backCommand(): Command {
        // Launched with show_confirmation true, back on the audio screen (isLoaded false) gives a
        // confirmation; on the confirmation screen isLoaded is true, so a second back finishes.
        return if (AudioPlaybackState.isPlaying && !AudioPlaybackState.isLoaded) {
            Command.ShowConfirmationCommand(
                NavParamsContentConfirmation(
                    AudioPlaybackState.currentAudioId,
                    ContentType.AUDIO.type,
                    startTime,
                    System.currentTimeMillis()
                )
            )
        } else {
            Command.FinishCommand
        }
    }

    /**
     * Payloads are cast unchecked, so a key sent with the wrong payload type throws
     * ClassCastException, and an unknown forward key throws IllegalArgumentException.
     */
    override fun navigationMapper(navigationKey: NavigationKey) = when (navigationKey) {
        is NavigationKey.Forward -> when (navigationKey.key) {
            "KEY_CONFIRMATION" -> Command.ShowConfirmationCommand(navigationKey.payload as NavParamsContentConfirmation)
            "KEY_AUDIO" -> Command.ShowAudioCommand(navigationKey.payload as String)
            else -> throw IllegalArgumentException("Wrong key")
        }
        is NavigationKey.Back -> Command.FinishCommand
    }

    override fun feedbacks() = arrayOf<(Observable<State>) -> Observable<Command>>(
            {
                it.switchWhenConditionChanges(
                    { state -> state is State.Audio },
                    { state ->
                        val audioId = (state as State.Audio).audio_id
                        // Reset to false on every entry to the Audio state so backCommand knows
                        // the audio screen is showing.
                        AudioPlaybackState.isLoaded = false
                        show(AudioView(this@AudioActivity, audioId), state.animationDirection)
                    }
                )
            },
            {
                it.switchWhenConditionChanges(
                    { state -> state is State.Confirmation },
                    { state ->
                        val params = (state as State.Confirmation).params
                        // Set to true here so a back press while confirming finishes instead of
                        // asking again.
                        AudioPlaybackState.isLoaded = true
                        show(ConfirmationView(this@AudioActivity, params), state.animationDirection)
                    }
                )
            }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        AudioPlaybackState.apply {
            // The !! makes a launch without KEY_AUDIO_ID fail with NullPointerException.
            currentAudioId = intent.getStringExtra("KEY_AUDIO_ID")!!
            // A missing flag defaults to false, so back then always finishes.
            isPlaying = intent.getBooleanExtra("KEY_SHOW_CONFIRMATION", false)
        }
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    companion object {

        /**
         * audio_id and show_confirmation come back in onCreate as currentAudioId and isPlaying.
         */
        fun createIntent(context: Context, audio_id: String, show_confirmation: Boolean): Intent {
            return Intent(context, AudioActivity::class.java).apply {
                putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
                putExtra("KEY_AUDIO_ID", audio_id)
                putExtra("KEY_SHOW_CONFIRMATION", show_confirmation)
            }
        }
    }
}
