/*
 * Runs the hydration section as a feedback loop: commands from views and activities are folded
 * into a State by reduce, and each feedback watches the State stream and opens its screen when the
 * state becomes its subtype. Views signal navigation through keys, which navigationMapper turns
 * into Command2 values that feed back into the reducer. A remote-config flag, read each time a
 * screen opens, chooses between redesigned screens, often separate activities, and older in-place
 * views. The two repositories supply the emptiness checks that decide what the reminders and
 * tailored-goal activities receive.
 */
package com.fenrolor.cacao.hydration.water_intake.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.RemoteConfig
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.repository.HydrationGoalRepository
import com.fenrolor.cacao.data.repository.RemindersRepository
import com.fenrolor.cacao.hydration.HydrationActivity
import com.fenrolor.cacao.hydration.reminders.activity.RemindersActivity
import com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalActivity
import com.fenrolor.cacao.hydration.water_intake.WaterIntakeView
import com.fenrolor.cacao.hydration.water_intake.WaterIntakeViewNew
import com.fenrolor.cacao.hydration.water_intake.history.WaterIntakeHistoryViewDeprecated
import com.fenrolor.cacao.hydration.water_intake.log_water.LogWaterViewDeprecated
import com.fenrolor.cacao.hydration.water_intake.pitch.SpringPitchView
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import org.joda.time.LocalDate
import rx.Observable

class WaterIntakeActivity : BaseRxActivity<State, Command2>() {

    companion object {
        /**
         * The extra tells the base activity which animation to use when this screen finishes.
         */
        fun createIntent(context: Context): Intent =
                Intent(context, WaterIntakeActivity::class.java).putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
    }

    /**
     * Read only by showTailoredGoal, to check whether today has a goal.
     */
    private val hydrationGoalRepository: HydrationGoalRepository = CacaoApplication.component.hydrationGoalRepository()

    /**
     * Read only by showReminders, to check whether any reminders exist.
     */
    private val remindersRepository: RemindersRepository = CacaoApplication.component.remindersRepository()

    /**
     * Each feedback reacts to exactly one State subtype, so at most one of them is showing a
     * screen for a given state.
     */
    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command2>> =
            arrayOf(::showWaterIntakeView,
                    ::showReminders,
                    ::showTailoredGoal,
                    ::showLogWater,
                    ::showEditWater,
                    ::showHistory,
                    ::showSpring,
                    ::showWebShop)

    /**
     * The screen starts on the main water intake view with no entry animation.
     */
    override fun initState() = State.WaterIntake(AnimationDirection.NOTHING)

    /**
     * Back navigation always maps to Command2.Back, while forward keys are matched to screens. An
     * unknown key throws IllegalArgumentException rather than being ignored.
     */
    override fun navigationMapper(navigationKey: NavigationKey): Command2 = when (navigationKey) {
        is NavigationKey.Back -> Command2.Back
        is NavigationKey.Forward -> when (navigationKey.key) {
            WaterIntakeView.logWaterKey -> Command2.ShowLogWater
            // The payload must be a String id, or the cast throws ClassCastException.
            WaterIntakeView.editWaterKey -> Command2.ShowEditWater(navigationKey.payload as String)
            WaterIntakeView.historyLogKey -> Command2.ShowHistory
            WaterIntakeView.remindersKey -> Command2.ShowReminders
            WaterIntakeView.tailoredGoalsKey -> Command2.ShowTailoredGoal
            WaterIntakeView.springKey -> Command2.ShowSpring
            // Both quick keys produce the same ShowLogWaterQuick(0L), so the reducer receives
            // identical commands for either.
            WaterIntakeView.threeQuartersKey -> Command2.ShowLogWaterQuick(0L)
            WaterIntakeView.halfLiterKey -> Command2.ShowLogWaterQuick(0L)
            // This key comes from the spring pitch view, not the main view, and leads to the web
            // shop.
            SpringPitchView.itNowKey -> Command2.ShowWebShop
            else -> throw IllegalArgumentException("Wrong key")
        }
    }

    override fun backCommand() = Command2.Back

    override fun reducer(): (State, Command2) -> State = ::reduce

    // The redesigned hydration screens are behind a feature gate
    private fun showWaterIntakeView(fs: Observable<State>): Observable<Command2> =
            fs.switchWhenConditionChanges({ it is State.WaterIntake }) { state ->
                if (RemoteConfig.getInstance().isHydrationRedesignEnabled) {
                    show(WaterIntakeViewNew(this), state.animationDirection)
                } else {
                    show(WaterIntakeView(this), state.animationDirection)
                }
            }

    private fun showReminders(fs: Observable<State>): Observable<Command2> =
            fs.switchWhenConditionChanges({ it is State.Reminders }) { state ->
                val animDirection = state.animationDirection
                // The boolean means "no reminders": the redesign checks all reminders, while the
                // older path checks only custom hydration reminders.
                val remindersCommand =
                        if (RemoteConfig.getInstance().isHydrationRedesignEnabled)
                            remindersRepository.getReminders()
                                    .map { it.isEmpty() }
                        else
                            remindersRepository
                                    .getDeprecatedReminders(DbReferences.Reminders.Category.hydration, DbReferences.Reminders.Type.custom)
                                    .map { it.isEmpty() }
                remindersCommand
                        .first()
                        .switchMap { emptyList -> showActivity(RemindersActivity.createIntent(this, emptyList), animDirection) }
            }

    private fun showTailoredGoal(fs: Observable<State>): Observable<Command2> =
            fs.switchWhenConditionChanges({ it is State.TailoredGoal }) { state ->
                val animDirection = state.animationDirection

                // The intent gets true when today's goal list is empty, so the tailored goal
                // activity knows whether a goal exists.
                hydrationGoalRepository.forDay(LocalDate.now())
                        .map { it.isEmpty() }
                        .first()
                        .switchMap { showActivity(TailoredGoalActivity.createIntent(this, it), animDirection) }
            }

    private fun showLogWater(fs: Observable<State>): Observable<Command2> =
            fs.switchWhenConditionChanges({ it is State.LogWater }) { state ->
                when (RemoteConfig.getInstance().isHydrationRedesignEnabled) {
                    true -> {
                        // The same HydrationActivity factory is used for history, with false here
                        // and true below selecting the mode.
                        showActivity(HydrationActivity.showHistory(this, false), state.animationDirection)
                    }
                    else -> {
                        val logWaterView = LogWaterViewDeprecated(this)
                        // On every notification from the view, including errors and completion,
                        // its cached state is invalidated so the view starts fresh next time.
                        show(logWaterView, state.animationDirection).doOnEach { invalidateState(logWaterView.stateKey()) }
                    }
                }
            }

    private fun showEditWater(fs: Observable<State>): Observable<Command2> =
            fs.switchWhenConditionChanges({ it is State.EditWater }) { state ->
                val logWaterView = LogWaterViewDeprecated(this).apply {
                    // The cast holds because this block only runs for EditWater states; the view
                    // is given the entry id before it is shown.
                    setId((state as State.EditWater).id)
                }
                show(logWaterView, state.animationDirection).doOnEach { invalidateState(logWaterView.stateKey()) }
            }

    private fun showHistory(fs: Observable<State>): Observable<Command2> =
            fs.switchWhenConditionChanges({ it is State.History }) { state ->
                when (RemoteConfig.getInstance().isHydrationRedesignEnabled) {
                    true -> {
                        showActivity(HydrationActivity.showHistory(this, true), state.animationDirection)
                    }
                    else -> {
                        // Without the redesign, history is shown as an in-place view rather than a
                        // separate activity.
                        show(WaterIntakeHistoryViewDeprecated(this), state.animationDirection)
                    }
                }
            }

    private fun showSpring(fs: Observable<State>): Observable<Command2> =
            fs.switchWhenConditionChanges({ it is State.Spring }) { state ->
                show(SpringPitchView(this), state.animationDirection)
            }

    private fun showWebShop(fs: Observable<State>): Observable<Command2> =
            fs.switchWhenConditionChanges({ it is State.WebShop }) { _ ->
                val uri = Uri.parse("https://shop.example/product/spring/?utm_source=Android&utm_medium=app&utm_term=app_buy_the_spring&utm_content=cta_buy_spring&utm_campaign=app")
                // The shop URI is fixed, with tracking query parameters, and does not depend on
                // the state.
                showUri(uri)
            }

}
