/*
 * States are serializable, and each carries the animation direction used when it is shown. Article
 * passes its own direction up. Finish uses NOTHING and provides an optional result, which is null
 * by default.
 */
package com.fenrolor.cacao.content.article

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

sealed class State(val animationDirection: AnimationDirection) : Serializable {
	data class Article(val direction: AnimationDirection, val data: ViewData) : State(direction)
	data class Finish(override val result: FeedbackResult? = null) : State(AnimationDirection.NOTHING), ResultProvider
}
