/*
 * Maps commands to states. ShowArticle always opens an Article sliding in from the right. Back
 * finishes an Article but throws when the state is already Finish.
 */
package com.fenrolor.cacao.content.article

import com.evnovia.navigationviewanimator.AnimationDirection

fun reduce(state: State, command: Command): State = when (command) {
	is Command.ShowArticle -> State.Article(AnimationDirection.IN_RIGHT_OUT_LEFT, command.data)
	is Command.BackCommand -> when (state) {
		is State.Article -> State.Finish()
		is State.Finish -> throw IllegalArgumentException("Wrong state: $state")
	}
}
