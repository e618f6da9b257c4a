/*
 * Lists the screens a navigation flow can be in, each carrying the animation direction it is
 * entered with plus any parameters it needs; every case passes its direction to the base, so
 * animationDirection is readable without matching on the case.
 */
package com.fenrolor.cacao.content

import com.fenrolor.cacao.rxfeedback.FeedbackResult
import com.fenrolor.cacao.rxfeedback.ResultProvider
import com.evnovia.navigationviewanimator.AnimationDirection
import java.io.Serializable

/**
 * Java serialization of a state succeeds only if every params value it holds is serializable too.
 */
sealed class State(val animationDirection: AnimationDirection) : Serializable {
    data class Home(val direction: AnimationDirection) : State(direction)
    data class Program(val direction: AnimationDirection, val params: NavParams) : State(direction)
    data class Article(val direction: AnimationDirection, val params: ArticleParams) : State(direction)
    data class Video(val direction: AnimationDirection, val params: NavParams) : State(direction)
    data class Audio(val direction: AnimationDirection, val params: NavParamsAudio) : State(direction)
    data class Subscription(val direction: AnimationDirection, val has_device: Boolean) : State(direction)
    data class Questionnaire(val direction: AnimationDirection) : State(direction)
    data class Bundle(val direction: AnimationDirection, val params: NavParams) : State(direction)
    data class Section(val direction: AnimationDirection, val params: SectionParams) : State(direction)
    data class Dashboard(val direction: AnimationDirection) : State(direction)
    data class Readiness(val direction: AnimationDirection) : State(direction)
    data class Diary(val direction: AnimationDirection) : State(direction)
    data class Chat(val direction: AnimationDirection, val params: NavParamsChat) : State(direction)
    /**
     * Ends the flow with no entry animation, exposing an optional result through ResultProvider,
     * null by default.
     */
    data class Finish(override val result: FeedbackResult? = null) : State(AnimationDirection.NOTHING), ResultProvider
}
