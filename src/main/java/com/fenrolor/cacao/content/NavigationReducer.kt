/*
 * Turns the current navigation state and a command into the next state, together with the
 * animation direction for the change. Forward commands ignore the current state and build the
 * matching screen state from the command's parameters. Only GoBack reads the current state.
 */
package com.fenrolor.cacao.content

import com.fenrolor.cacao.content.NavigationCommand.*
import com.evnovia.navigationviewanimator.AnimationDirection

/**
 * Builds a new State on each call and never changes the one passed in.
 */
fun reduce(state: State, command: NavigationCommand): State = when (command) {
    ShowHome -> State.Home(AnimationDirection.IN_RIGHT_OUT_LEFT)
    is ShowProgram -> State.Program(AnimationDirection.IN_RIGHT_OUT_LEFT, command.params)
    is ShowArticle -> State.Article(AnimationDirection.IN_RIGHT_OUT_LEFT, command.params)
    is ShowVideo -> State.Video(AnimationDirection.IN_RIGHT_OUT_LEFT, command.params)
    is ShowAudio -> State.Audio(AnimationDirection.IN_RIGHT_OUT_LEFT, command.params)
    is ShowSubscription -> State.Subscription(AnimationDirection.IN_RIGHT_OUT_LEFT, command.has_device)
    ShowQuestionnaire -> State.Questionnaire(AnimationDirection.IN_RIGHT_OUT_LEFT)
    is ShowBundle -> State.Bundle(AnimationDirection.IN_RIGHT_OUT_LEFT, command.params)
    is ShowSection -> State.Section(AnimationDirection.IN_RIGHT_OUT_LEFT, command.params)
    // Dashboard, Readiness and Diary switch with no animation, while the other forward screens
    // slide in from the right.
    ShowDashboard -> State.Dashboard(AnimationDirection.NOTHING)
    ShowReadiness -> State.Readiness(AnimationDirection.NOTHING)
    ShowDiary -> State.Diary(AnimationDirection.NOTHING)
    is ShowChat -> State.Chat(AnimationDirection.IN_RIGHT_OUT_LEFT, command.params)
    // Finish takes no direction argument.
    ShowFinish -> State.Finish()
    // From a content, chat, subscription or questionnaire screen, GoBack returns Home with the
    // reverse slide; for example, Program becomes Home(IN_LEFT_OUT_RIGHT). From Home, Diary,
    // Readiness or Dashboard it yields Finish. GoBack while already at Finish throws
    // IllegalArgumentException naming the state.
    GoBack -> when (state) {
        is State.Program -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
        is State.Article -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
        is State.Video -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
        is State.Audio -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
        is State.Bundle -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
        is State.Section -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
        is State.Chat -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
        is State.Subscription -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
        is State.Questionnaire -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
        is State.Finish -> throw IllegalArgumentException("Wrong state: $state")
        is State.Home -> State.Finish()
        is State.Diary -> State.Finish()
        is State.Readiness -> State.Finish()
        is State.Dashboard -> State.Finish()
    }
}
