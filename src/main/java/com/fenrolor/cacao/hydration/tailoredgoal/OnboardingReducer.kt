/*
 * Picks the next onboarding screen state from the current state and a navigation command, each new
 * state carrying the animation used to show it. ShowWelcome works as a back step, so its target
 * depends on the current state. Calling it while in Finish throws IllegalArgumentException. Every
 * other command ignores the current state and jumps to one fixed screen.
 */
package com.fenrolor.cacao.hydration.tailoredgoal

import com.evnovia.navigationviewanimator.AnimationDirection

/**
 * Reduce current state to new state based on [NavigationTarget] command
 */
fun reduce(state: State, command: NavigationTarget): State {
    return when (command) {
        is NavigationTarget.ShowWelcome -> when (state) {
            is State.Goal -> State.Finish()
            is State.Information -> {
                // isFirstTime decides whether stepping back from Information lands on Benefits or
                // on Goal; both slide in from the left.
                if (command.isFirstTime) {
                    State.Benefits(AnimationDirection.IN_LEFT_OUT_RIGHT)
                } else {
                    State.Goal(AnimationDirection.IN_LEFT_OUT_RIGHT)
                }
            }
            is State.ActivityLevel -> State.Information(AnimationDirection.NOTHING)
            is State.AddPregnancy -> State.PersonalInfo(AnimationDirection.NOTHING)
            is State.EditPregnancy -> State.PersonalInfo(AnimationDirection.NOTHING)
            is State.PersonalInfo -> State.Information(AnimationDirection.IN_NOTHING_OUT_BOTTOM)
            is State.Benefits -> State.Finish()
            is State.Finish -> throw IllegalArgumentException("Wrong state: $state")
        }
        is NavigationTarget.ShowBack -> State.ActivityLevel(AnimationDirection.NOTHING)
        is NavigationTarget.ShowHome -> State.PersonalInfo(AnimationDirection.IN_BOTTOM_OUT_NOTHING)
        is NavigationTarget.ShowDone -> State.AddPregnancy(AnimationDirection.IN_BOTTOM_OUT_NOTHING)
        is NavigationTarget.ShowEditPregnancy -> State.EditPregnancy(AnimationDirection.IN_BOTTOM_OUT_NOTHING, command.id)
        is NavigationTarget.ShowFinish -> State.Information(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is NavigationTarget.ShowSettings -> State.Goal(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is NavigationTarget.ShowGoalEdit -> State.Finish()
    }
}
