/*
 * Draws the bottom tab bar from the tabbar layout and switches between four screens when a tab is
 * tapped. The constructor reads the selected_button attribute and gives the matching tab its
 * selected icon. It also disables that tab, so the current screen cannot be reopened from itself.
 * Once inflation finishes, each tab gets a click listener. The listener builds the target screen's
 * intent and starts it through the hosting activity with a fade-in transition.
 */
package com.fenrolor.cacao.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.fenrolor.cacao.R
import com.fenrolor.cacao.content.ContentActivity
import com.fenrolor.cacao.diary.DiaryActivity
import com.fenrolor.cacao.readiness.ReadinessActivity
import com.fenrolor.cacao.ui.home.view.HomeActivity
import kotlinx.android.synthetic.main.tabbar.view.*

class Tabbar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    // Each value matches an integer of the selected_button attribute. NONE, 0, is also the default
    // when the attribute is missing, and it leaves every tab unmarked and enabled.
    enum class SelectedButton(val type: Int) {
        NONE(0), WELLNESS(1), READINESS(2), DIARY(3), COACH(4)
    }
    // Null when the view is built with a non-activity context; in that case tab taps start
    // nothing.
    private val activity: Activity?

    init {
        activity = context as? Activity
        View.inflate(context, R.layout.tabbar, this)
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.Tabbar, 0, 0)
        val selected = array.getInt(R.styleable.Tabbar_selected_button, 0)

        when (selected) {
            SelectedButton.WELLNESS.type -> {
                setButtonIcon(tabbar_action_dashboard, R.drawable.ic_tabbar_dashboard_selected)
                tabbar_action_dashboard.isEnabled = false
            }
            SelectedButton.READINESS.type -> {
                setButtonIcon(tabbar_action_readiness, R.drawable.ic_tabbar_readiness_selected)
                tabbar_action_readiness.isEnabled = false
            }
            SelectedButton.DIARY.type -> {
                setButtonIcon(tabbar_action_diary, R.drawable.ic_tabbar_diary_selected)
                tabbar_action_diary.isEnabled = false
            }
            // The COACH value marks and disables the content tab.
            SelectedButton.COACH.type -> {
                setButtonIcon(tabbar_action_content, R.drawable.ic_tabbar_content_selected)
                tabbar_action_content.isEnabled = false
            }
        }
        array.recycle()
    }

    private fun openDashboard(view: View) {
        startActivityWithTransition(HomeActivity.getStartIntent(context))
    }

    private fun openReadiness(view: View) {
        startActivityWithTransition(ReadinessActivity.createIntent(context))
    }

    private fun openDiary(view: View) {
        startActivityWithTransition(DiaryActivity.createIntent(context))
    }

    private fun openContent(view: View) {
        startActivityWithTransition(ContentActivity.createIntent(context))
    }

    // Puts the icon above the button text at its intrinsic size and clears the other three
    // compound drawables.
    private fun setButtonIcon(button: Button, resId: Int) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(resources, resId, null), null, null)
    }

    private fun startActivityWithTransition(intent: Intent) {
        // Both calls are skipped when activity is null. The transition call comes after
        // startActivity so that it applies to this launch.
        activity?.startActivity(intent)
        activity?.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_in)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        tabbar_action_dashboard.setOnClickListener(this::openDashboard)
        tabbar_action_readiness.setOnClickListener(this::openReadiness)
        tabbar_action_diary.setOnClickListener(this::openDiary)
        tabbar_action_content.setOnClickListener(this::openContent)
    }

}
