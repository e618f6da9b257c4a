/*
 * Runs the readiness section as a state loop. Forward and back navigation keys are turned into
 * commands. The reduce function folds each command into a new State. The feedback array watches
 * the state stream and, for whichever State subtype is current, shows an in-activity view, starts
 * another activity or opens a web page. Each show call receives the state's animationDirection,
 * except the web page. The starting state is Home.
 */
package com.fenrolor.cacao.readiness

import android.content.Context
import android.content.Intent
import android.net.Uri
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.content.ContentActivity
import com.fenrolor.cacao.diary.DiaryActivity
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity
import com.fenrolor.cacao.readiness.ReadinessCommand as Command
import com.fenrolor.cacao.readiness.coherence.CardiacCoherenceInfoView
import com.fenrolor.cacao.readiness.coherence.CardiacCoherenceView
import com.fenrolor.cacao.readiness.heartrate.HeartRateInfoView
import com.fenrolor.cacao.readiness.heartrate.HeartRateView
import com.fenrolor.cacao.readiness.heartrate.RestingHeartRateInfoView
import com.fenrolor.cacao.readiness.heartrate.RestingHeartRateView
import com.fenrolor.cacao.readiness.home.HomeView
import com.fenrolor.cacao.readiness.home.InfoView
import com.fenrolor.cacao.readiness.home.NoIvyView
import com.fenrolor.cacao.readiness.live.LiveDataView
import com.fenrolor.cacao.readiness.respiratory.RespiratoryRateInfoView
import com.fenrolor.cacao.readiness.respiratory.RespiratoryRateView
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.ui.home.view.HomeActivity
import com.evnovia.navigationviewanimator.AnimationDirection
import rx.Observable
import kotlin.reflect.KFunction

/**
 * The three InfoNoIvy states reuse the same info view classes as their plain Info states. So on
 * screen they differ only in whatever reduce puts into the state, not in which view is built.
 */
class ReadinessActivity : BaseRxActivity<State, Command>() {

    /**
     * Back always maps to Command.Back. Forward keys are matched by exact string, so a key with a
     * typo or different case falls into else and throws IllegalArgumentException. Any view that
     * emits a new key needs a branch here, plus a Command and a State with a matching feedback, or
     * it fails at runtime.
     */
    override fun navigationMapper(navigationKey: NavigationKey): Command = when(navigationKey){
        is NavigationKey.Back -> Command.Back
        is NavigationKey.Forward -> when (navigationKey.key) {
            "KEY_HOME" -> Command.GoToHome
            "KEY_INFO" -> Command.GoToInfo
            "KEY_SHOW_NO_IVY" -> Command.GoToNoIvy
            "KEY_HEART_RATE" -> Command.GoToHeartRate
            "KEY_HEART_RATE_INFO" -> Command.GoToHeartRateInfo
            "KEY_HEART_RATE_INFO_NO_IVY" -> Command.GoToHeartRateInfoNoIvy
            "KEY_RESTING_HEART_RATE" -> Command.GoToRestingHeartRate
            "KEY_RESTING_HEART_RATE_INFO" -> Command.GoToRestingHeartRateInfo
            "KEY_RESTING_HEART_RATE_INFO_NO_IVY" -> Command.GoToRestingHeartRateInfoNoIvy
            "KEY_RESPIRATORY_RATE" -> Command.GoToRespiratoryRate
            "KEY_RESPIRATORY_RATE_INFO" -> Command.GoToRespiratoryRateInfo
            "KEY_RESPIRATORY_RATE_INFO_NO_IVY" -> Command.GoToRespiratoryRateInfoNoIvy
            "KEY_CARDIAC_COHERENCE" -> Command.GoToCardiacCoherence
            "KEY_CARDIAC_COHERENCE_INFO" -> Command.GoToCardiacCoherenceInfo
            "KEY_CARDIAC_COHERENCE_INFO_NO_IVY" -> Command.GoToCardiacCoherenceInfoNoIvy
            "KEY_LIVE_DATA" -> Command.GoToLiveData
            "KEY_CONTENT" -> Command.GoToContent
            "KEY_DIARY" -> Command.GoToDiary
            "KEY_DASHBOARD" -> Command.GoToDashboard
            "KEY_PRODUCT_INFO" -> Command.GoToProductInfo
            "KEY_PAIR_DEVICE" -> Command.GoToPairDevice
            else -> throw IllegalArgumentException("Wrong key")
        }
    }

    // Each feedback shows its screen while the state is of the matching type.
    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> = arrayOf(
            { it.switchWhenConditionChanges({it is State.Home}) { show(HomeView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.Info}) { show(InfoView(this), it.animationDirection)} },
            { it.switchWhenConditionChanges({it is State.NoIvy}) { show(NoIvyView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.HeartRate}) { show(HeartRateView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.HeartRateInfo}) { show(HeartRateInfoView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.HeartRateInfoNoIvy}) { show(HeartRateInfoView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.RestingHeartRate}) { show(RestingHeartRateView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.RestingHeartRateInfo}) { show(RestingHeartRateInfoView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.RestingHeartRateInfoNoIvy}) { show(RestingHeartRateInfoView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.RespiratoryRate}) { show(RespiratoryRateView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.RespiratoryRateInfo}) { show(RespiratoryRateInfoView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.RespiratoryRateInfoNoIvy}) { show(RespiratoryRateInfoView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.CardiacCoherence}) { show(CardiacCoherenceView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.CardiacCoherenceInfo}) { show(CardiacCoherenceInfoView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.CardiacCoherenceInfoNoIvy}) { show(CardiacCoherenceInfoView(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.LiveData}) { show(LiveDataView(this),it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.Dashboard}) { showActivity(HomeActivity.getStartIntent(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.Content}) { showActivity(ContentActivity.createIntent(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.Diary}) { showActivity(DiaryActivity.createIntent(this), it.animationDirection) } },
            { it.switchWhenConditionChanges({it is State.ProductInfo}) { showUri(Uri.parse("https://shop.example/product-preorder/")) } },
            { it.switchWhenConditionChanges({it is State.PairDevice}) { showActivity(DeviceSelectionFlowActivity.getStartIntent(this),it.animationDirection) } }
    )

    /**
     * Returns the same command that NavigationKey.Back is mapped to above, so both routes lead to
     * the same transition in reduce.
     */
    override fun backCommand(): Command = Command.Back
    /**
     * The return type is narrowed to State.Home, which Kotlin allows because it is a subtype of
     * State. The first screen shown is the home view, entering from the right.
     */
    override fun initState() : State.Home = State.Home(AnimationDirection.IN_RIGHT_OUT_LEFT)
    /**
     * Hands over a reference to the reduce function, so every transition between states, including
     * what Back leads to from each screen, is decided there and not in this class.
     */
    override fun reducer(): (State, Command) -> State = ::reduce

    /**
     * Holds the factory that other screens use to build an Intent for this activity.
     */
    companion object {

        /**
         * Builds the Intent that opens this activity. The caller still has to pass it to
         * startActivity.
         */
        fun createIntent(context: Context) : Intent {

            // Explicit intent naming this activity class, so the given context only supplies the
            // package.
            val intent = Intent(context, ReadinessActivity::class.java)
            // Together these flags mean that when an instance is already in the task, the
            // activities above it are finished. That existing instance then receives the intent
            // through onNewIntent instead of a second copy being created on top.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Stores AnimationDirection.NOTHING under the key "KEY_FINISH_ANIMATION". Whatever
            // reads it must use this exact key string; otherwise the extra is silently ignored.
            intent.putExtra("KEY_FINISH_ANIMATION", AnimationDirection.NOTHING)

            return intent
        }
    }
}
