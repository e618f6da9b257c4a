/*
 * Looks up the tailored hydration goal screen's controls under a View: the done, back and edit
 * buttons, the goal switch and its row, a divider, the graph image and texts, and the title. Every
 * read runs findViewById again and casts to the declared type, so each id must exist under the
 * receiver with that class.
 */
package kotlinx.android.synthetic.main.view_hydration_tailored_goal

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.fenrolor.cacao.R

/** Views of layout view_hydration_tailored_goal, looked up by id as the synthetic properties were. */
val View.done: Button get() = findViewById(R.id.done)
val View.back_button: ImageView get() = findViewById(R.id.back_button)
val View.edit_personal_info: Button get() = findViewById(R.id.edit_personal_info)
/**
 * tailored_goal_switch casts to appcompat's SwitchCompat. A platform Switch at that id fails the
 * cast.
 */
val View.tailored_goal_switch: SwitchCompat get() = findViewById(R.id.tailored_goal_switch)
val View.tailored_goal_switch_container: LinearLayout get() = findViewById(R.id.tailored_goal_switch_container)
/**
 * divider is typed as plain View, so any class at that id passes.
 */
val View.divider: View get() = findViewById(R.id.divider)
val View.graph_image: ImageView get() = findViewById(R.id.graph_image)
val View.graph_description: TextView get() = findViewById(R.id.graph_description)
/**
 * Each graph footer row has a label getter and a separate _value getter. Both are TextViews found
 * by their own ids.
 */
val View.graph_footer_current_level: TextView get() = findViewById(R.id.graph_footer_current_level)
val View.graph_footer_current_level_value: TextView get() = findViewById(R.id.graph_footer_current_level_value)
val View.graph_footer_tailored_goal: TextView get() = findViewById(R.id.graph_footer_tailored_goal)
val View.graph_footer_tailored_goal_value: TextView get() = findViewById(R.id.graph_footer_tailored_goal_value)
val View.title: TextView get() = findViewById(R.id.title)
