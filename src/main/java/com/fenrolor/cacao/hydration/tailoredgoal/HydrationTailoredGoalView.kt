/*
 * Shows a screen where the user switches between a tailored and a default hydration goal, and
 * reports where the user wants to go next. While the view is attached, it subscribes to the
 * manager's goal stream and today's goal-type stream and draws what they emit. Toggling the switch
 * saves the chosen goal through the same manager, restyles the graph and logs an analytics event.
 * showGoalType sets the switch with its listener removed, so updates coming from the streams are
 * not saved back. Clicks on done, back and edit-personal-info are merged into one NavigationKey
 * stream for the host.
 */
package com.fenrolor.cacao.hydration.tailoredgoal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.Goal
import com.fenrolor.cacao.data.model.GoalType
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.rxfeedback.NavigationKey.Back
import com.fenrolor.cacao.rxfeedback.NavigationKey.Forward
import com.jakewharton.rxbinding.view.RxView
import extensions.getColor
import extensions.getDrawable
import viewutils.setButtonEnabled
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import kotlinx.android.synthetic.main.view_hydration_tailored_goal.*
import rx.Observable
import rx.lang.kotlin.plusAssign
import rx.subscriptions.CompositeSubscription

class HydrationTailoredGoalView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * The same instance supplies the goal streams read on attach and receives the saves made when
     * the switch is flipped.
     */
    private val tailorController = TailoredGoalManager()
    /**
     * Holds the two stream subscriptions opened on attach. clear() unsubscribes them but keeps the
     * composite usable, so a later reattach can add new ones.
     */
    private val subscriptions = CompositeSubscription()

    init {
        inflate(context, R.layout.view_hydration_tailored_goal, this)
        // This has to run after inflate, because the synthetic switch reference only resolves once
        // the layout exists.
        bindSwitch()

        AnalyticsTracker.getInstance(context).trackEvent("tailor_goal")
    }

    /**
     * Done maps to Forward(finishKey), back maps to Back(), and edit maps to
     * Forward(editPersonalInfoKey). Because the streams are merged, keys arrive in the order the
     * clicks happen.
     */
    override fun navigationKey(): Observable<NavigationKey> {
        return Observable.merge(
                RxView.clicks(done).map { finishEvent(it) },
                RxView.clicks(back_button).map { backEvent(it) },
                RxView.clicks(edit_personal_info).map { editPersonalInfoEvent(it) }
        )
    }

    private fun editPersonalInfoEvent(unused: Void?) = Forward(editPersonalInfoKey)
    private fun finishEvent(unused: Void?) = Forward(finishKey)
    private fun backEvent(unused: Void?) = Back()

    private fun bindSwitch() {
        tailored_goal_switch.setOnCheckedChangeListener { _, isOn -> onTailoredGoalToggled(isOn) }
    }

    /**
     * The goal is saved before the visuals change. The edit button is enabled only while the
     * tailored goal is on, which matches showGoalType.
     */
    private fun onTailoredGoalToggled(isTailorEnabled: Boolean) {
        if (isTailorEnabled) {
            tailorController.saveTailoredGoal()
            graph_image.setImageDrawable(getDrawable(R.drawable.ic_water_graph_tailored))
            graph_description.text = context.getString(R.string.hydration_tailor_goal_description_on)
            graph_footer_current_level.setTextColor(getColor(R.color.dark_grey))
            graph_footer_tailored_goal.setTextColor(getColor(R.color.hydration_blue))
            edit_personal_info.setButtonEnabled(true)

            AnalyticsTracker.getInstance(context).trackEvent("tailor_goal_on")
        } else {
            tailorController.saveDefaultGoal()
            graph_image.setImageDrawable(getDrawable(R.drawable.ic_water_graph_default))
            graph_description.text = context.getString(R.string.hydration_tailor_goal_description_off)
            graph_footer_current_level.setTextColor(getColor(R.color.light_grey))
            graph_footer_tailored_goal.setTextColor(getColor(R.color.light_grey))
            edit_personal_info.setButtonEnabled(false)

            AnalyticsTracker.getInstance(context).trackEvent("tailor_goal_off")
        }
    }

    /**
     * Hides every other control, leaving done as the only way out of the screen.
     */
    fun showDoneButton() {
        back_button.visibility = View.GONE
        edit_personal_info.visibility = View.GONE
        tailored_goal_switch_container.visibility = View.GONE
        divider.visibility = View.GONE
        done.visibility = View.VISIBLE
    }

    fun showGoal(goal: Goal) {
        // The first entry is treated as the current level and the last as the tailored level. With
        // a single entry, both show the same text. An empty list makes first() throw.
        val currentLevel = formatVolume(context, goal.values.first().value, goal.unit)
        val tailoredLevel = formatVolume(context, goal.values.last().value, goal.unit)

        graph_footer_current_level_value.text = currentLevel
        title.text = tailoredLevel
        graph_footer_tailored_goal_value.text = tailoredLevel
    }

    fun showGoalType(goalType: GoalType) {
        // Detach the listener so setting the switch here doesn't save or track anything
        tailored_goal_switch.setOnCheckedChangeListener(null)
        // Any other goal type leaves the switch and the edit button unchanged.
        when (goalType) {
            GoalType.STATIC -> {
                tailored_goal_switch.isChecked = false
                edit_personal_info.setButtonEnabled(false)
            }
            GoalType.DYNAMIC -> {
                tailored_goal_switch.isChecked = true
                edit_personal_info.setButtonEnabled(true)
            }
            else -> {
            }
        }
        // The listener is reattached only after the switch state is set, so later user toggles
        // save again.
        bindSwitch()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each value emitted for the goal and the goal type redraws the view. driveLoggingErrors
        // is applied before the handler is attached.
        subscriptions += tailorController.getTailoredGoal().driveLoggingErrors().subscribeWithHandler(this::showGoal)
        subscriptions += tailorController.getGoalTypeForToday().driveLoggingErrors().subscribeWithHandler(this::showGoalType)
    }

    override fun onDetachedFromWindow() {
        // The subscriptions are dropped before super runs, so emissions stop while the view leaves
        // the window.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * The host tells the two Forward keys apart by these strings.
         */
        val finishKey = "FINISH"
        val editPersonalInfoKey = "EDIT_PERSONAL_INFO"
    }
}
