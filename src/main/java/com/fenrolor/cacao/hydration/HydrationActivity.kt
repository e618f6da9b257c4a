/*
 * Runs the hydration screens as a state machine. Navigation keys become Commands, and reduce turns
 * each Command and the current State into a new State. The feedbacks then show the view that
 * matches that State. An intent extra picks whether the flow starts on history or on log-water.
 * Opening log-water or bottle also records the selected intake id in IntakeSelection.
 */
package com.fenrolor.cacao.hydration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.hydration.water_intake.WaterIntakeView
import com.fenrolor.cacao.hydration.water_intake.bottles.CustomBottleView
import com.fenrolor.cacao.hydration.water_intake.history.WaterIntakeHistoryView
import com.fenrolor.cacao.hydration.water_intake.log_water.LogWaterView
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import kotlin.reflect.KFunction
import rx.Observable

class HydrationActivity : BaseRxActivity<State, Command>() {

    /**
     * Defaults to false, so without the extra the flow opens on log-water.
     */
    private var showHistory = false

    companion object {
        /**
         * The flag picks history as the first screen; the finish-animation key gets
         * IN_LEFT_OUT_RIGHT.
         */
        fun showHistory(context: Context, showHistory: Boolean) =
                Intent(context, HydrationActivity::class.java).apply {
                    putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
                    putExtra("KEY_SHOW_HISTORY",showHistory)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so initState sees the flag if the base class builds its state
        // there; the field's value is the fallback.
        showHistory = intent.getBooleanExtra("KEY_SHOW_HISTORY",showHistory)
        super.onCreate(savedInstanceState)
    }

    /**
     * Log-water starts with a null id; both start states use IN_RIGHT_OUT_LEFT.
     */
    override fun initState(): State = if(showHistory) {
                                                        State.History(AnimationDirection.IN_RIGHT_OUT_LEFT)
                                                     } else State.LogWater(AnimationDirection.IN_RIGHT_OUT_LEFT,null)

    override fun backCommand(): Command.Back = Command.Back

    /**
     * One feedback per screen state, each keyed on a type check; Finish has no feedback here.
     */
    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> {
        return arrayOf(
                { states: Observable<State> ->
                    states.switchWhenConditionChanges({ it is State.LogWater }) {
                        val water = it as State.LogWater
                        // Set before the view is built, so IntakeSelection holds this screen's id,
                        // which may be null.
                        IntakeSelection.intakeId = water.id
                        val view = LogWaterView(this,water.id)
                        show(view,it.animationDirection)
                    }
                },
                { states: Observable<State> ->
                    states.switchWhenConditionChanges({ it is State.History }) {
                        // History leaves IntakeSelection untouched, keeping the last id set.
                        val view = WaterIntakeHistoryView(this)
                        show(view,it.animationDirection)
                    }
                },
                { states: Observable<State> ->
                    states.switchWhenConditionChanges({ it is State.Bottle }) {
                        val params = (it as State.Bottle).params
                        // Only the intake id is stored; the bottle id goes only to the view.
                        IntakeSelection.intakeId = params.intake_id
                        val view = CustomBottleView(this,params.id,params.intake_id)
                        show(view,it.animationDirection)
                    }
                })
    }

    /**
     * Forward payloads must match their key: a non-null String for log-water, BottleViewParams for
     * bottle. A mismatch fails the cast, and any other key throws IllegalArgumentException.
     */
    override fun navigationMapper(navigationKey: NavigationKey): Command =
            when (navigationKey) {
                is NavigationKey.Back -> Command.Back
                is NavigationKey.Forward -> when (navigationKey.key) {
                    WaterIntakeView.historyLogKey -> Command.ShowHistory
                    WaterIntakeView.logWaterKey -> Command.ShowLogWater(navigationKey.payload as String)
                    WaterIntakeView.bottleKey -> Command.ShowBottle(navigationKey.payload as BottleViewParams)
                    else -> throw IllegalArgumentException("Wrong key")
                }
            }

    override fun reducer(): (State, Command) -> State = ::reduce

}
