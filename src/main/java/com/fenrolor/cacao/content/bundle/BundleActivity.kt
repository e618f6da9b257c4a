/*
 * Runs a screen as a feedback loop: the base activity folds BundleCommand values into a State with
 * reduce, and each feedback watches the state stream for one State subtype through
 * switchWhenConditionChanges. A Bundle state shows a BundleView inside this activity. Every other
 * subtype starts another activity, using the animation direction carried by that state. Views emit
 * navigation keys, which navigationMapper turns into commands. onCreate copies intent extras into
 * BundleConfig, which initState and the feedbacks read from.
 */
package com.fenrolor.cacao.content.bundle

import com.fenrolor.cacao.content.ArticleParams
import android.content.Context
import android.content.Intent
import android.os.Bundle
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.content.SubscriptionOfferActivity
import com.fenrolor.cacao.content.article.ArticleActivity
import com.fenrolor.cacao.content.audio.AudioActivity
import com.fenrolor.cacao.content.program.ProgramActivity
import com.fenrolor.cacao.content.video.VideoActivity
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import kotlin.reflect.KFunction
import rx.Observable

class BundleActivity : BaseRxActivity<State, BundleCommand>() {

    companion object {
        /**
         * onCreate reads KEY_BUNDLE_ID and KEY_LOCKED back, and the bundle id is stored in
         * BundleConfig.title rather than in a field named for an id.
         */
        fun createIntent(context: Context, bundle_id: String, locked: Boolean) =
                Intent(context, BundleActivity::class.java).apply {
                    putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
                    putExtra("KEY_BUNDLE_ID", bundle_id)
                    putExtra("KEY_LOCKED", locked)
                }
    }

    override fun feedbacks(): Array<(Observable<State>) -> Observable<BundleCommand>> {
        return arrayOf(
                // State -> Event
                { it.switchWhenConditionChanges(
                        { it is State.Bundle }
                ) {
                    // The cast relies on the predicate having matched State.Bundle, and the
                    // enabled flag comes from BundleConfig rather than from the state.
                    show(BundleView(this, (it as State.Bundle).bundle_id, BundleConfig.isEnabled),
                            it.animationDirection)
                } },
                // State -> Event
                { it.switchWhenConditionChanges(
                        { it is State.Program }
                ) {
                    showActivity(ProgramActivity.createIntent(this, (it as State.Program).program_id,
                            BundleConfig.isEnabled), it.animationDirection) } },
                // State -> Event
                { it.switchWhenConditionChanges(
                        { it is State.Video }
                ) { showActivity(
                        VideoActivity.createIntent(this, (it as State.Video).video_id,
                                BundleConfig.isEnabled), it.animationDirection) } },
                // State -> Event
                { it.switchWhenConditionChanges(
                        { it is State.Audio }
                ) { showActivity(
                        AudioActivity.createIntent(this,
                                (it as State.Audio).audio_id, true), it.animationDirection) } },
                // State -> Event
                { it.switchWhenConditionChanges(
                        { it is State.Article }
                ) {
                    // An article state carries an ArticleParams, which is unpacked into a url, a
                    // content id and a title for the article intent.
                    val params = (it as State.Article).params
                    showActivity(
                        ArticleActivity.createIntent(this,
                                params.url, params.contentId, params.title), it.animationDirection) } },
                // State -> Event
                { it.switchWhenConditionChanges(
                        { it is State.Subscription }
                ) {
                    showActivity(SubscriptionOfferActivity.getStartIntent(this),
                            it.animationDirection) } }
      )
    }

    /**
     * Each command is folded into the current state by the top-level reduce function.
     */
    override fun reducer(): (State, BundleCommand) -> State = ::reduce

    override fun backCommand() = BundleCommand.Back

    /**
     * For example, an intent with KEY_BUNDLE_ID "b1" gives a first state of
     * Bundle(IN_RIGHT_OUT_LEFT, "b1", locked flag), so the bundle view is shown as soon as the
     * loop starts.
     */
    override fun initState(): State.Bundle = State.Bundle(AnimationDirection.IN_RIGHT_OUT_LEFT,
            BundleConfig.title,
            BundleConfig.isEnabled)

    override fun navigationMapper(navigationKey: NavigationKey): BundleCommand {
        return when(navigationKey) {
            is NavigationKey.Back -> BundleCommand.Back
            is NavigationKey.Forward -> {
                // Each key fixes the payload type it expects. A payload of another type throws
                // ClassCastException, and an unlisted key throws IllegalArgumentException.
                when (navigationKey.key) {
                    "SUBSCRIPTION" ->
                        BundleCommand.ShowSubscription
                    "ARTICLE" ->
                        BundleCommand.ShowArticle(navigationKey.payload as ArticleParams)
                    "AUDIO" ->
                        BundleCommand.ShowAudio(navigationKey.payload as String)
                    "VIDEO" ->
                        BundleCommand.ShowVideo(navigationKey.payload as String)
                    "PROGRAM" ->
                        BundleCommand.ShowProgram(navigationKey.payload as String)
                    "BUNDLE" ->
                        BundleCommand.ShowBundle(navigationKey.payload as String)
                    else -> throw IllegalArgumentException("Wrong key")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing bundle id extra becomes an empty string.
        BundleConfig.title = intent.getStringExtra("KEY_BUNDLE_ID") ?: ""
        // A missing locked extra counts as true.
        BundleConfig.isEnabled = intent.getBooleanExtra("KEY_LOCKED", true)
        // Both config fields are assigned before super.onCreate, so they are in place before any
        // base setup that reads initState or the feedbacks.
        super.onCreate(savedInstanceState)
    }

}
