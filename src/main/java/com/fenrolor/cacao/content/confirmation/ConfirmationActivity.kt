/*
 * Runs the confirmation screen as a state-driven activity. newIntent packs the content id, type
 * and time range into extras. onCreate copies them into ConfirmationStore before the base class
 * starts. The feedback then builds a ConfirmationView from that store while the state is
 * Confirmation. Back navigation and the back command both become Command.Back, which the reducer
 * turns into Finish.
 */
package com.fenrolor.cacao.content.confirmation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import fenrolor.rxjava_traits.traits.switchWhenConditionChanges

import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection

import kotlin.reflect.KFunction

import rx.Observable

class ConfirmationActivity : BaseRxActivity<State, Command>() {

    override fun reducer(): (State, Command) -> State = ::reduce

    override fun initState(): State.Confirmation = State.Confirmation(AnimationDirection.IN_RIGHT_OUT_LEFT)

    override fun navigationMapper(navigationKey: NavigationKey): Command =
        when (navigationKey) {
            is NavigationKey.Forward -> {
                // No key is matched, so every forward key reaches else and forward navigation
                // always throws.
                throw when (navigationKey.key) {

                    else -> IllegalArgumentException("Wrong key")
                }
            }
            is NavigationKey.Back -> {
                Command.Back
            }
        }

    override fun backCommand(): Command.Back = Command.Back

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are copied before super.onCreate, and the feedback later reads them from
        // ConfirmationStore. A missing string extra becomes an empty string, and a missing time
        // becomes 0.
        with(ConfirmationStore) {
            contentId = intent.getStringExtra(KEY_CONTENT_ID) ?: ""
            contentType = intent.getStringExtra(KEY_CONTENT_TYPE) ?: ""
            startTime = intent.getLongExtra(KEY_START_TIME, 0)
            endTime = intent.getLongExtra(KEY_END_TIME, 0)
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * The single feedback shows the view with the animation direction carried by the Confirmation
     * state it receives.
     */
    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> =
        arrayOf(
            { state: Observable<State> ->
                state.switchWhenConditionChanges({ it is State.Confirmation }) { state: State ->
                    show(
                        ConfirmationView(
                            this,
                            NavParamsContentConfirmation(
                                ConfirmationStore.contentId,
                                ConfirmationStore.contentType,
                                ConfirmationStore.startTime,
                                ConfirmationStore.endTime
                            )
                        ),
                        state.animationDirection
                    )
                }
            })

    companion object {

        // newIntent writes these keys and onCreate reads them, so the two must use the same names.
        private const val KEY_CONTENT_ID = "KEY_CONTENT_ID"
        private const val KEY_START_TIME = "KEY_START_TIME"
        private const val KEY_END_TIME = "KEY_END_TIME"
        private const val KEY_CONTENT_TYPE = "KEY_CONTENT_TYPE"

        fun newIntent(
            context: Context,
            contentId: String,
            startTime: Long,
            endTime: Long,
            contentType: String
        ): Intent {
            val intent = Intent(context, ConfirmationActivity::class.java)
            // Finishing animates in the opposite direction to the IN_RIGHT_OUT_LEFT entry set in
            // initState.
            intent.putExtra(KEY_FINISH_ANIMATION, AnimationDirection.IN_LEFT_OUT_RIGHT)
            intent.putExtra(KEY_CONTENT_ID, contentId)
            intent.putExtra(KEY_CONTENT_TYPE, contentType)
            intent.putExtra(KEY_START_TIME, startTime)
            intent.putExtra(KEY_END_TIME, endTime)
            return intent
        }
    }
}
