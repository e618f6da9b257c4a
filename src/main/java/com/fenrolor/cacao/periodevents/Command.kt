package com.fenrolor.cacao.periodevents

import com.evnovia.navigationviewanimator.AnimationDirection

/**
 * What PeriodEventsActivity's pages ask for: Idle (a page closed) ends the screen, the others
 * open one page.
 */
sealed class Command {
    object Idle : Command()
    object ShowWeight : Command()
    object ShowSymptoms : Command()
    object ShowNote : Command()
    object ShowMoods : Command()
}

fun reduce(state: State, command: Command): State = when (command) {
    Command.Idle -> State.Finish()
    Command.ShowWeight -> State.Weight(AnimationDirection.IN_RIGHT_OUT_LEFT)
    Command.ShowSymptoms -> State.Symptoms(AnimationDirection.IN_RIGHT_OUT_LEFT)
    Command.ShowNote -> State.Note(AnimationDirection.IN_RIGHT_OUT_LEFT)
    Command.ShowMoods -> State.Moods(AnimationDirection.IN_RIGHT_OUT_LEFT)
}
