/*
 * Runs the video screen as a feedback loop. Navigation keys become commands, the reducer turns
 * each command into a new State, and each feedback opens its own view or activity when the state
 * is of its case: details, player or subscription offer. onCreate copies the launch extras into
 * VideoSettings before calling the base class. The details view then reads the id and lock flag
 * from VideoSettings rather than from the state.
 */
package com.fenrolor.cacao.content.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.content.SubscriptionOfferActivity
import com.fenrolor.cacao.content.VideoPlayerActivity
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.content.video.VideoCommand as Command
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import kotlin.reflect.KFunction
import rx.Observable

class VideoActivity : BaseRxActivity<State, Command>() {

    override fun backCommand() = Command.Back

    override fun initState() = State.Details(AnimationDirection.IN_RIGHT_OUT_LEFT)

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing id becomes an empty string, a missing lock flag becomes true, and missing
        // times become 0. The KEY_LOCKED value is stored in VideoSettings.enabled.
        VideoSettings.label = intent.getStringExtra("KEY_VIDEO_ID") ?: ""
        VideoSettings.enabled = intent.getBooleanExtra("KEY_LOCKED", true)
        VideoSettings.position = intent.getLongExtra("KEY_START_TIME", 0)
        VideoSettings.timestamp = intent.getLongExtra("KEY_END_TIME", 0)
        super.onCreate(savedInstanceState)
    }

    override fun reducer(): (State, Command) -> State = ::reduce

    /**
     * An unknown forward key throws IllegalArgumentException. A PLAY payload that is not a
     * NavParamsVideo throws ClassCastException.
     */
    override fun navigationMapper(navigationKey: NavigationKey) =
            when (navigationKey) {
                is NavigationKey.Back -> Command.Back
                is NavigationKey.Forward -> when (navigationKey.key) {
                    "DETAILS" -> Command.ShowDetails
                    "SUBSCRIPTION" -> Command.ShowSubscription
                    "PLAY" -> Command.ShowPlay(navigationKey.payload as NavParamsVideo)
                    else -> throw IllegalArgumentException("Wrong key")
                }
            }

    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> {
        val detailsView: (Observable<State>) -> Observable<Command> = {
            it.switchWhenConditionChanges({ it is State.Details }, {
                // The video id and flag come from VideoSettings, so they must be set in onCreate
                // before this runs.
                show(VideoView(this, VideoSettings.label, VideoSettings.enabled), it.animationDirection)
            })
        }
        val playView: (Observable<State>) -> Observable<Command> = {
            it.switchWhenConditionChanges({ it is State.Play }, {
                // The cast assumes the state given here is a Play; any other state type throws
                // ClassCastException.
                val params = (it as State.Play).params
                showActivity(
                        VideoPlayerActivity.getStartIntent(
                                this,
                                params.url,
                                params.content_id,
                                params.title,
                                params.show_confirmation_dialog),
                        it.animationDirection
                )
            })
        }
        val subscriptionView: (Observable<State>) -> Observable<Command> = {
            it.switchWhenConditionChanges({ it is State.Subscription }, {
                // The subscription offer opens as a separate activity, using the direction stored
                // in the state.
                showActivity(SubscriptionOfferActivity.getStartIntent(this), it.animationDirection)
            })
        }
        return arrayOf(detailsView, playView, subscriptionView)
    }

    companion object IntentFactory {

        /**
         * Sets IN_LEFT_OUT_RIGHT as the finish animation, together with the id and lock flag. No
         * start or end time is put here, so onCreate reads both of them as 0.
         */
        fun createIntent(context: Context, video_id: String, locked: Boolean) = Intent(context, VideoActivity::class.java).apply {
            putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
            putExtra("KEY_VIDEO_ID", video_id)
            putExtra("KEY_LOCKED", locked)
        }

    }

}
