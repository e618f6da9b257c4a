package com.fenrolor.cacao.hydration.tailoredgoal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyAddActivity
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyEditActivity
import com.fenrolor.cacao.hydration.tailoredgoal.activitylevel.LevelOfActivityView
import com.fenrolor.cacao.hydration.tailoredgoal.benefits.BenefitsView
import com.fenrolor.cacao.hydration.tailoredgoal.information.InformationView
import com.fenrolor.cacao.hydration.tailoredgoal.personalinformation.PersonalInformationView
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import kotlin.reflect.KFunction
import rx.Observable

class TailoredGoalActivity : BaseRxActivity() {

    var firstTime: Boolean = false
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the flag is set before the base class starts; initState,
        // backCommand and the Goal view all read it. A missing extra leaves it false.
        firstTime = intent.getBooleanExtra(KEY_FIRST_TIME, firstTime)
        super.onCreate(savedInstanceState)
    }

    override fun reducer(): KFunction<State> = ::reduce

    override fun initState(): State {
        // A first-time flow starts at the benefits screen; otherwise it opens directly on the goal
        // screen. Neither entry screen animates.
        return if (firstTime) State.Benefits(AnimationDirection.NOTHING) else State.Goal(AnimationDirection.NOTHING)
    }

    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> {
        // Each feedback reacts to one State subtype and shows the screen for it, using the
        // animation direction carried by the state.
        return arrayOf<(Observable<State>) -> Observable<Command>>(
                {
                    it.switchWhenConditionChanges(
                            { state -> state is State.Benefits },
                            { state -> show(BenefitsView(this), state.animationDirection) }
                    )
                },
                {
                    it.switchWhenConditionChanges(
                            { state -> state is State.Information },
                            { state -> show(InformationView(this), state.animationDirection) }
                    )
                },
                {
                    it.switchWhenConditionChanges(
                            { state -> state is State.PersonalInfo },
                            { state -> show(PersonalInformationView(this), state.animationDirection) }
                    )
                },
                {
                    // This state is shown as a dialog and ignores the state's animation direction.
                    it.switchWhenConditionChanges(
                            { state -> state is State.ActivityLevel },
                            { showAsDialog(InformationView(this), LevelOfActivityView(this)) }
                    )
                },
                {
                    it.switchWhenConditionChanges(
                            { state -> state is State.AddPregnancy },
                            {
                                val intent = PregnancyAddActivity.getStartIntent(this, false)
                                showActivity(intent, it.animationDirection)
                            }
                    )
                },
                {
                    it.switchWhenConditionChanges(
                            { state -> state is State.EditPregnancy },
                            {
                                val intent = PregnancyEditActivity.newIntent(this,
                                        (it as State.EditPregnancy).id)
                                showActivity(intent, it.animationDirection)
                            }
                    )
                },
                {
                    it.switchWhenConditionChanges(
                            { state -> state is State.Goal },
                            {
                                val hydrationView = HydrationTailoredGoalView(this)
                                // The done button only appears in the first-time flow; its key
                                // maps to ShowFinish.
                                if (firstTime) hydrationView.showDoneButton()
                                show(hydrationView, it.animationDirection)
                            }
                    )
                }
        )

    }

    override fun navigationMapper(navigationKey: NavigationKey) : Command {
        return when (navigationKey) {
            is NavigationKey.Forward -> {
                when (navigationKey.key) {
                    BenefitsView.KEY_SKIP -> Command.ShowFinish
                    InformationView.KEY_CONTINUE -> Command.ShowHome
                    InformationView.KEY_BACK -> Command.ShowBack
                    InformationView.KEY_SETTINGS -> Command.ShowSettings
                    PersonalInformationView.KEY_DONE -> Command.ShowDone
                    // The payload must be a Long; any other type throws ClassCastException here.
                    PersonalInformationView.KEY_ADD_PREGNANCY -> Command.ShowEditPregnancy(navigationKey.payload as Long)
                    HydrationTailoredGoalView.KEY_SETTINGS -> Command.ShowGoalEdit
                    HydrationTailoredGoalView.KEY_DONE -> Command.ShowFinish
                    else -> throw IllegalArgumentException("${navigationKey.key} not supported")
                }
            }
            is NavigationKey.Back -> backCommand()
        }
    }

    override fun backCommand(): Command.ShowWelcome {
        // Back carries firstTime so the welcome step can tell the two flows apart.
        return Command.ShowWelcome(firstTime)
    }


    companion object {

        private const val KEY_FIRST_TIME = "KEY_FIRST_TIME"

        /**
         * The finish animation is stored under a literal key rather than a constant from this
         * file.
         */
        fun createIntent(context: Context, firstTime : Boolean) : Intent {
            return Intent(context, TailoredGoalActivity::class.java)
                    .putExtra(KEY_FIRST_TIME, firstTime)
                    .putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
        }

    }

}
