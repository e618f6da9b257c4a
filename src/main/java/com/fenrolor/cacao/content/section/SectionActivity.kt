/*
 * Shows one content section and routes from it to the article, audio, video, program, bundle and
 * subscription screens. It is a state-driven activity: the intent extras are copied into the
 * shared SectionInfo holder, initState reads them back to build the first State.Section, and
 * navigation keys become commands that the reducer turns into new states. Each feedback then
 * watches the state stream for one State subtype and performs the matching screen change, passing
 * along the animation direction held in that state.
 */
package com.fenrolor.cacao.content.section

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.content.SubscriptionOfferActivity
import com.fenrolor.cacao.content.article.ArticleActivity
import com.fenrolor.cacao.content.audio.AudioActivity
import com.fenrolor.cacao.content.bundle.BundleActivity
import com.fenrolor.cacao.content.program.ProgramActivity
import com.fenrolor.cacao.content.video.VideoActivity
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.content.ArticleParams
import com.fenrolor.cacao.content.section.SectionAction as Command
import com.evnovia.navigationviewanimator.AnimationDirection
import kotlin.reflect.KFunction
import rx.Observable

class SectionActivity : BaseRxActivity<State, Command>() {
    /**
     * The reducer is the top-level reduce function passed by reference, so every state transition
     * is defined outside this activity.
     */
    override fun reducer(): (State, Command) -> State {
        return ::reduce
    }

    /**
     * The starting state always uses IN_RIGHT_OUT_LEFT, and its three texts come from SectionInfo,
     * which is empty strings when the extras were missing.
     */
    override fun initState(): State.Section {

        return State.Section(
                AnimationDirection.IN_RIGHT_OUT_LEFT,
                SectionInfo.sectionId,
                SectionInfo.title,
                SectionInfo.subtitle
        )
    }

    /**
     * Back maps to Idle. Forward picks a command by its string key and casts the payload without
     * checking, so a payload of the wrong type throws ClassCastException. A key outside the six
     * listed throws IllegalArgumentException.
     */
    override fun navigationMapper(navigationKey: NavigationKey): Command {

        return when(navigationKey) {
            is NavigationKey.Back -> Command.Idle
            is NavigationKey.Forward -> {
                when(navigationKey.key) {
                    "SUBSCRIPTION" -> Command.ShowSubscription(navigationKey.payload as Boolean)
                    "ARTICLE" -> Command.ShowArticle(navigationKey.payload as ArticleParams)
                    "AUDIO" -> Command.ShowAudio(navigationKey.payload as String)
                    "VIDEO" -> Command.ShowVideo(navigationKey.payload as NavParams)
                    "PROGRAM" -> Command.ShowProgram(navigationKey.payload as NavParams)
                    "BUNDLE" -> Command.ShowBundle(navigationKey.payload as NavParams)

                    else -> throw IllegalArgumentException("Wrong key")
                }
            }
        }
    }

    override fun backCommand(): Command.Idle {
        return Command.Idle
    }

    /**
     * There is one feedback per State subtype. Each is keyed on a type check, so a feedback fires
     * when the state turns into its subtype. That is why the casts inside the blocks are expected
     * to hold.
     */
    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> {
        return arrayOf(
                { it.switchWhenConditionChanges({it is State.Section}) {

                        state ->
                        val section = state as State.Section
                        // Section states are drawn in place as a SectionView. Every other subtype
                        // launches a separate activity.
                        show(SectionView(this, section.category, section.section, section.title), state.animationDirection)
                    }
                },
                { it.switchWhenConditionChanges({it is State.Program}) {

                    state ->
                    val params = (state as State.Program).params
                    showActivity(ProgramActivity.createIntent(this, params.contentId, params.locked), state.animationDirection)  }
                },
                { it.switchWhenConditionChanges({it is State.Video}) {

                    state ->
                    val params = (state as State.Video).params
                    showActivity(VideoActivity.createIntent(this, params.contentId, params.locked), state.animationDirection)
                }
                },
                { it.switchWhenConditionChanges({it is State.Audio}) {

                    // The audio screen always gets true as its third argument. The id comes
                    // straight from the state rather than from a params object.
                    state -> showActivity(AudioActivity.createIntent(this, (state as State.Audio).audio_id, true), state.animationDirection)
                }
                },

                { it.switchWhenConditionChanges({it is State.Article}) {

                    state ->
                    val params = (state as State.Article).params
                    showActivity(ArticleActivity.createIntent(this, params.url, params.contentId, params.title), state.animationDirection)
                }
                },

                { it.switchWhenConditionChanges({it is State.Bundle}) {

                    state ->
                    val params = (state as State.Bundle).params
                    showActivity(BundleActivity.createIntent(this, params.contentId, params.locked), state.animationDirection)
                }
                },
                { it.switchWhenConditionChanges({it is State.Subscription}) {

                    // The subscription intent is built from the context alone. Nothing carried in
                    // the state is forwarded.
                    state -> showActivity(SubscriptionOfferActivity.getStartIntent(this), state.animationDirection )
                }
                }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The extras must be stored before super.onCreate, which builds the initial state
        SectionInfo.sectionId = intent.getStringExtra(KEY_CATEGORY) ?: ""
        SectionInfo.title = intent.getStringExtra(KEY_SECTION) ?: ""
        SectionInfo.subtitle = intent.getStringExtra(KEY_TITLE) ?: ""

        super.onCreate(savedInstanceState)
    }

    companion object {
        const val KEY_CATEGORY = "KEY_CATEGORY"
        const val KEY_SECTION = "KEY_SECTION"
        const val KEY_TITLE = "KEY_TITLE"

        /**
         * The three texts are stored under the keys that onCreate reads back. Each parameter goes
         * under the key of the same name.
         */
        fun createIntent(context: Context, category: String, section: String, title: String): Intent {
            val intent = Intent(context, SectionActivity::class.java)
            // This extra uses IN_LEFT_OUT_RIGHT, which differs from the IN_RIGHT_OUT_LEFT that
            // initState applies when the section first appears. Its key is a literal string, not
            // one of the constants below.
            intent.putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
            intent.putExtra(KEY_CATEGORY, category)
            intent.putExtra(KEY_SECTION, section)
            intent.putExtra(KEY_TITLE, title)
            return intent
        }
    }
}
