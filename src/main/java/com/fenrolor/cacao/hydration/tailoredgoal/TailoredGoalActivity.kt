/*
 * Runs the tailored hydration goal flow as an Rx feedback loop. The base activity holds a State,
 * navigationMapper turns navigation keys from the views into NavigationTarget values, and ::reduce
 * folds each target into the next State. Each feedback watches for one State subtype and shows the
 * matching screen, dialog or activity, passing on that state's animation direction. The firstTime
 * flag from the launching intent picks the first screen, adds the done button to the goal view and
 * is carried in the back target.
 */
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
import rx.Observable

class TailoredGoalActivity : BaseRxActivity<State, NavigationTarget>() {

    /**
     * Stays false unless the launching intent sets KEY_FIRST_TIME; only onCreate writes it.
     */
    var firstTime: Boolean = false
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so initState and the feedbacks see the intent's value if the
        // base class calls them during its own onCreate; a missing extra keeps the default false.
        firstTime = intent.getBooleanExtra(KEY_FIRST_TIME, firstTime)
        super.onCreate(savedInstanceState)
    }

    override fun reducer(): (State, NavigationTarget) -> State = ::reduce

    override fun initState(): State {
        // A first-time launch starts on the Benefits screen, and any other launch opens straight
        // on Goal; neither start is animated.
        return if (firstTime) State.Benefits(AnimationDirection.NOTHING) else State.Goal(AnimationDirection.NOTHING)
    }

    /**
     * Every feedback pairs a predicate on one State subtype with a function that presents that
     * state's screen, so each subtype has its own presenter.
     */
    override fun feedbacks(): Array<(Observable<State>) -> Observable<NavigationTarget>> {
        return arrayOf<(Observable<State>) -> Observable<NavigationTarget>>(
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
                    // Ignores the state's animation direction and shows LevelOfActivityView as a
                    // dialog over a new InformationView.
                    it.switchWhenConditionChanges(
                            { state -> state is State.ActivityLevel },
                            { showAsDialog(InformationView(this), LevelOfActivityView(this)) }
                    )
                },
                {
                    it.switchWhenConditionChanges(
                            { state -> state is State.AddPregnancy },
                            {
                                val intent = PregnancyAddActivity.newIntent(this, false)
                                showActivity(intent, it.animationDirection)
                            }
                    )
                },
                {
                    it.switchWhenConditionChanges(
                            { state -> state is State.EditPregnancy },
                            {
                                // The cast relies on the predicate above matching only
                                // State.EditPregnancy.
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
                                // maps to ShowGoalEdit, which finishes.
                                if (firstTime) hydrationView.showDoneButton()
                                show(hydrationView, it.animationDirection)
                            }
                    )
                }
        )

    }

    override fun navigationMapper(navigationKey: NavigationKey) : NavigationTarget {
        // The key is matched from top to bottom, so if two listed keys were equal the first would
        // win. For example, a Forward key equal to HydrationTailoredGoalView.finishKey yields
        // ShowGoalEdit, and an unlisted key throws IllegalArgumentException.
        return when (navigationKey) {
            is NavigationKey.Forward -> {
                when (navigationKey.key) {
                    BenefitsView.infoSource -> NavigationTarget.ShowFinish
                    InformationView.personalInfo() -> NavigationTarget.ShowHome
                    InformationView.activityLevel() -> NavigationTarget.ShowBack
                    InformationView.success() -> NavigationTarget.ShowSettings
                    PersonalInformationView.addPregnancyTag -> NavigationTarget.ShowDone
                    // The edit-pregnancy key's payload must be a Long, or the cast throws.
                    PersonalInformationView.editPregnancyTag -> NavigationTarget.ShowEditPregnancy(navigationKey.payload as Long)
                    HydrationTailoredGoalView.finishKey -> NavigationTarget.ShowGoalEdit
                    HydrationTailoredGoalView.editPersonalInfoKey -> NavigationTarget.ShowFinish
                    else -> throw IllegalArgumentException("${navigationKey.key} not supported")
                }
            }
            is NavigationKey.Back -> backCommand()
        }
    }

    /**
     * Both hardware back and NavigationKey.Back end here, carrying firstTime so the target knows
     * which flow was running.
     */
    override fun backCommand(): NavigationTarget.ShowWelcome {
        return NavigationTarget.ShowWelcome(firstTime)
    }


    companion object {

        private const val KEY_FIRST_TIME = "KEY_FIRST_TIME"

        fun createIntent(context: Context, firstTime : Boolean) : Intent {
            return Intent(context, TailoredGoalActivity::class.java)
                    .putExtra(KEY_FIRST_TIME, firstTime)
                    .putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
        }

    }

}
