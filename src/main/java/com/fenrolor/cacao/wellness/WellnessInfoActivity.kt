/*
 * Wires the wellness info screen into BaseRxActivity. It starts in InfoView with no animation and
 * uses reduce as its reducer. Its one feedback shows a WellnessInfoView, and the Back key maps to
 * Dismiss, which reduce turns into Finish.
 */
package com.fenrolor.cacao.wellness

import android.content.Context
import android.content.Intent
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import kotlin.reflect.KFunction
import rx.Observable

class WellnessInfoActivity : BaseRxActivity<State, Command>() {
    override fun initState(): State.InfoView = State.InfoView(AnimationDirection.NOTHING)

    override fun reducer(): (State, Command) -> State = ::reduce

    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> =
        arrayOf({ states ->
            states.switchWhenConditionChanges({ it is State.InfoView }) {
                show(
                        WellnessInfoView(this),
                        it.animationDirection
                )
            }
        })

    /**
     * Forward throws IllegalArgumentException rather than mapping to any command.
     */
    override fun navigationMapper(navigationKey: NavigationKey): Command =
        when (navigationKey) {
            is NavigationKey.Back -> Command.Dismiss
            is NavigationKey.Forward -> throw IllegalArgumentException("Wrong key")
        }

    companion object {
        fun createIntent(context: Context) : Intent {
            return Intent(context, WellnessInfoActivity::class.java).apply {
                // The extra key is a plain string literal, so whatever reads it must use identical
                // text.
                putExtra(
                    "KEY_FINISH_ANIMATION",
                    AnimationDirection.IN_LEFT_OUT_RIGHT
                )
            }
        }
    }
}
