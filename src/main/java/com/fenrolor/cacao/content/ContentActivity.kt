/*
 * Runs content navigation as a feedback loop. Navigation keys become commands, the reducer folds
 * each command into a State, and each feedback reacts to one State subtype by showing its screen.
 * The Home state shows HomeView inside this activity through show. Every other state starts
 * another activity through showActivity, passing the state's animationDirection. The loop starts
 * in Home, and back input always becomes GoBack.
 */
package com.fenrolor.cacao.content

import android.content.Context
import android.content.Intent
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.content.article.ArticleActivity
import com.fenrolor.cacao.content.audio.AudioActivity
import com.fenrolor.cacao.content.bundle.BundleActivity
import com.fenrolor.cacao.content.chat.ChatActivity
import com.fenrolor.cacao.content.home.HomeView
import com.fenrolor.cacao.content.program.ProgramActivity
import com.fenrolor.cacao.content.questionnaire.QuestionnaireActivity
import com.fenrolor.cacao.content.section.SectionActivity
import com.fenrolor.cacao.content.video.VideoActivity
import com.fenrolor.cacao.diary.DiaryActivity
import com.fenrolor.cacao.readiness.ReadinessActivity
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.content.NavigationCommand as Command
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.ui.home.view.HomeActivity
import com.evnovia.navigationviewanimator.AnimationDirection
import kotlin.reflect.KFunction
import rx.Observable

class ContentActivity : BaseRxActivity<State, Command>() {

    /**
     * Each entry pairs a type check on State with an action that casts the state to that same
     * subtype to read its params. The cast depends on the check, so the two must name the same
     * subtype. The Subscription, Questionnaire, Dashboard, Readiness and Diary actions read no
     * params, only animationDirection.
     */
    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> =
        arrayOf<(Observable<State>) -> Observable<Command>>(
            { it.switchWhenConditionChanges({ it is State.Home }, { show(HomeView(this), it.animationDirection) }) },
            { it.switchWhenConditionChanges({ it is State.Program }, { showActivity(ProgramActivity.createIntent(this, (it as State.Program).params.contentId, it.params.locked), it.animationDirection) }) },
            { it.switchWhenConditionChanges({ it is State.Article }, { showActivity(ArticleActivity.createIntent(this, (it as State.Article).params.url, it.params.contentId, it.params.title), it.animationDirection) }) },
            { it.switchWhenConditionChanges({ it is State.Video }, { showActivity(VideoActivity.createIntent(this, (it as State.Video).params.contentId, it.params.locked), it.animationDirection) }) },
            { it.switchWhenConditionChanges({ it is State.Audio }, { showActivity(AudioActivity.createIntent(this, (it as State.Audio).params.contentId, it.params.showConfirmation), it.animationDirection) }) },
            { it.switchWhenConditionChanges({ it is State.Subscription }, { showActivity(SubscriptionOfferActivity.getStartIntent(this), it.animationDirection) }) },
            { it.switchWhenConditionChanges({ it is State.Questionnaire }, { showActivity(QuestionnaireActivity.createIntent(this), it.animationDirection) }) },
            { it.switchWhenConditionChanges({ it is State.Bundle }, { showActivity(BundleActivity.createIntent(this, (it as State.Bundle).params.contentId, it.params.locked), it.animationDirection) }) },
            { it.switchWhenConditionChanges({ it is State.Section }, { showActivity(SectionActivity.createIntent(this, (it as State.Section).params.categoryName, it.params.sectionName, it.params.sectionTitle), it.animationDirection) }) },
            { it.switchWhenConditionChanges({ it is State.Dashboard }, { showActivity(HomeActivity.getStartIntent(this), it.animationDirection) }) },
            { it.switchWhenConditionChanges({ it is State.Readiness }, { showActivity(ReadinessActivity.createIntent(this), it.animationDirection) }) },
            { it.switchWhenConditionChanges({ it is State.Diary }, { showActivity(DiaryActivity.createIntent(this), it.animationDirection) }) },
            { it.switchWhenConditionChanges({ it is State.Chat }, { showActivity(ChatActivity.createIntent(this, (it as State.Chat).params.chatId, it.params.actionId), it.animationDirection) }) }

        )

    /**
     * Starting in Home makes the first feedback show HomeView, entering with IN_RIGHT_OUT_LEFT.
     */
    override fun initState(): State.Home = State.Home(AnimationDirection.IN_RIGHT_OUT_LEFT)

    /**
     * Both this and the Back branch of navigationMapper give the same GoBack object, so the two
     * back paths reach the reducer as one command.
     */
    override fun backCommand(): Command.GoBack = Command.GoBack

    /**
     * Forward keys are matched as exact strings and their payload is cast to the type each command
     * expects. A payload of another type throws ClassCastException, and an unmatched key throws
     * IllegalArgumentException. For example, "AUDIO" must carry NavParamsAudio, while "VIDEO"
     * carries NavParams. "KEY_QUESTIONNAIRE" keeps its prefix, unlike the other keys, so a sender
     * must use that exact spelling. The Boolean payload of "SUBSCRIPTION" goes into the command,
     * but the Subscription feedback does not use it.
     */
    override fun navigationMapper(navigationKey: NavigationKey): Command {
        return when (navigationKey) {
            is NavigationKey.Forward -> {
                when (navigationKey.key) {
                    "HOME" -> Command.ShowHome
                    "PROGRAM" -> Command.ShowProgram(navigationKey.payload as NavParams)
                    "AUDIO" -> Command.ShowAudio(navigationKey.payload as NavParamsAudio)
                    "BUNDLE" -> Command.ShowBundle(navigationKey.payload as NavParams)
                    "SECTION" -> Command.ShowSection(navigationKey.payload as SectionParams)
                    "ARTICLE" -> Command.ShowArticle(navigationKey.payload as ArticleParams)
                    "CHAT" -> Command.ShowChat(navigationKey.payload as NavParamsChat)
                    "VIDEO" -> Command.ShowVideo(navigationKey.payload as NavParams)
                    "KEY_QUESTIONNAIRE" -> Command.ShowQuestionnaire
                    "SUBSCRIPTION" -> Command.ShowSubscription(navigationKey.payload as Boolean)
                    "DASHBOARD" -> Command.ShowDashboard
                    "READINESS" -> Command.ShowReadiness
                    "DIARY" -> Command.ShowDiary
                    "FINISH" -> Command.ShowFinish
                    else -> throw IllegalArgumentException("Wrong key")
                }
            }
            is NavigationKey.Back -> {
                // Back keys carry no payload to read, so they all map to GoBack.
                Command.GoBack
            }
        }
    }

    /**
     * Hands the base class a reference to the top-level reduce function, which turns each (State,
     * Command) pair into the next state.
     */
    override fun reducer(): (State, Command) -> State = ::reduce


    companion object {
        /**
         * Builds the intent that returns to this activity rather than stacking a new copy.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, ContentActivity::class.java)
            // With CLEAR_TOP together with SINGLE_TOP, an instance already in the task keeps
            // running. Activities above it are finished, and the intent is delivered to it through
            // onNewIntent instead of creating a new instance.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Passes AnimationDirection.NOTHING under "KEY_FINISH_ANIMATION". The sender of this
            // intent sets no finish animation.
            intent.putExtra("KEY_FINISH_ANIMATION", AnimationDirection.NOTHING)
            return intent
        }
    }
}
