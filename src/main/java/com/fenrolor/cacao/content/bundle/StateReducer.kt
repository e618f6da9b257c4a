/*
 * Computes the next navigation State from the current State and a BundleCommand. Forward commands
 * ignore the current state and open their screen with the IN_RIGHT_OUT_LEFT animation; only Back
 * inspects where the user is.
 */
package com.fenrolor.cacao.content.bundle

import com.evnovia.navigationviewanimator.AnimationDirection

/**
 * ShowBundle reads locked from BundleConfig.isEnabled when reduced. Back from Bundle gives Finish;
 * from Program, Video, Audio, Article or Subscription it builds a new Bundle with
 * IN_LEFT_OUT_RIGHT, taking bundle_id from BundleConfig.title and locked from
 * BundleConfig.isEnabled rather than from the earlier state. Back while in Finish throws
 * IllegalArgumentException.
 */
fun reduce(state: State, command: BundleCommand): State =
    when (command) {
        is BundleCommand.ShowBundle ->
            State.Bundle(
                direction = AnimationDirection.IN_RIGHT_OUT_LEFT,
                bundle_id = command.bundle_id,
                locked = BundleConfig.isEnabled
            )

        is BundleCommand.ShowProgram ->
            State.Program(
                direction = AnimationDirection.IN_RIGHT_OUT_LEFT,
                program_id = command.program_id
            )

        is BundleCommand.ShowVideo ->
            State.Video(
                direction = AnimationDirection.IN_RIGHT_OUT_LEFT,
                video_id = command.video_id
            )

        is BundleCommand.ShowAudio ->
            State.Audio(
                direction = AnimationDirection.IN_RIGHT_OUT_LEFT,
                audio_id = command.audio_id
            )

        is BundleCommand.ShowArticle ->
            State.Article(
                direction = AnimationDirection.IN_RIGHT_OUT_LEFT,
                params = command.params
            )

        is BundleCommand.ShowSubscription ->
            State.Subscription(
                direction = AnimationDirection.IN_RIGHT_OUT_LEFT
            )

        is BundleCommand.Back ->
            when (state) {
                is State.Bundle -> State.Finish()

                is State.Program,
                is State.Video,
                is State.Audio,
                is State.Article,
                is State.Subscription ->
                    State.Bundle(
                        direction = AnimationDirection.IN_LEFT_OUT_RIGHT,
                        bundle_id = BundleConfig.title,
                        locked = BundleConfig.isEnabled
                    )

                is State.Finish -> throw IllegalArgumentException("Wrong state: $state")
            }
    }
