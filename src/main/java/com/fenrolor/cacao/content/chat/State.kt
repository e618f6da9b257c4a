/*
 * Chat screen states, writable with Java serialization. Chats carries its own animation direction.
 * Finish plays no animation and may expose a FeedbackResult through ResultProvider.
 */
package com.fenrolor.cacao.content.chat

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection

import java.io.Serializable

sealed class State(val animationDirection: AnimationDirection) : Serializable {

    data class Chats(val direction: AnimationDirection) : State(direction)

    data class Finish(override val result: FeedbackResult? = null) : State(AnimationDirection.NOTHING), ResultProvider
}
