/*
 * Pure transition function for the video flow: forward commands go to their target state whatever
 * the current one is and slide in from the right, while Back returns to Details with the reverse
 * slide, or finishes when already on Details.
 */
package com.fenrolor.cacao.content.video

import com.evnovia.navigationviewanimator.AnimationDirection

fun reduce(state: State, command: VideoCommand): State {

    return when (command) {

        is VideoCommand.ShowDetails -> State.Details(AnimationDirection.IN_RIGHT_OUT_LEFT)

        is VideoCommand.ShowPlay -> State.Play(AnimationDirection.IN_RIGHT_OUT_LEFT, command.params)

        is VideoCommand.ShowSubscription -> State.Subscription(AnimationDirection.IN_RIGHT_OUT_LEFT)

        is VideoCommand.Back -> {
            // Back after Finish throws, so nothing may send Back once the flow has finished.
            when (state) {
                is State.Details -> State.Finish()
                is State.Play -> State.Details(AnimationDirection.IN_LEFT_OUT_RIGHT)
                is State.Subscription -> State.Details(AnimationDirection.IN_LEFT_OUT_RIGHT)
                is State.Finish -> throw IllegalArgumentException("Wrong state: $state")
            }
        }

    }

}
