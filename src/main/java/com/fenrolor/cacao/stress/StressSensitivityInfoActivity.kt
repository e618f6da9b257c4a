/*
 * Hosts the stress sensitivity info screen in a feedback loop. The state starts as InfoView, and
 * the feedback shows StressSensitivityInfoView for that state. The view's toolbar back click
 * reaches navigationMapper, which turns it into NavigateBack for the reducer.
 */
package com.fenrolor.cacao.stress

import android.content.Context
import android.content.Intent
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import kotlin.reflect.KFunction
import rx.Observable

class StressSensitivityInfoActivity : BaseRxActivity<State, Command>() {

    companion object {
        fun startIntent(context: Context) = Intent(context, StressSensitivityInfoActivity::class.java).apply {
            // The finish animation direction is passed as an intent extra under this key.
            putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
        }
    }

    override fun feedbacks() = arrayOf<(Observable<State>) -> Observable<Command>>(
        {
            // While the state is InfoView, this shows the view using the state's animation
            // direction.
            it.switchWhenConditionChanges(
                { it is State.InfoView },
                { state: State ->
                    show(StressSensitivityInfoView(this), state.animationDirection)
                }
            )
        }
    )

    override fun initState() = State.InfoView(AnimationDirection.NOTHING)
    override fun reducer(): (State, Command) -> State = ::reduce
    /**
     * Only Back is supported; a Forward key throws IllegalArgumentException.
     */
    override fun navigationMapper(navigationKey: NavigationKey): Command = when (navigationKey) {
        is NavigationKey.Back -> Command.NavigateBack
        is NavigationKey.Forward -> throw IllegalArgumentException("Wrong key")
    }
}
