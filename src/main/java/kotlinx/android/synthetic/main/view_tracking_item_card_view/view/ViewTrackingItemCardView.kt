/*
 * Gives typed access to a tracking item card under a View: the container, a goal progress icon,
 * the goal, value and unit texts, a segmented progress bar, the achieved texts and two Groups.
 * Each read is an uncached findViewById with a cast, so a missing id or another class throws.
 */
package kotlinx.android.synthetic.main.view_tracking_item_card_view.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.fenrolor.cacao.R
import com.fenrolor.cacao.ui.widget.GoalProgressView
import com.fenrolor.cacao.ui.widget.SegmentedProgressBar

/** Views of layout view_tracking_item_card_view, looked up by id as the synthetic properties were. */
val View.container: ConstraintLayout get() = findViewById(R.id.container)
val View.gpv_icon: GoalProgressView get() = findViewById(R.id.gpv_icon)
val View.tv_goal: TextView get() = findViewById(R.id.tv_goal)
val View.tv_value: TextView get() = findViewById(R.id.tv_value)
val View.tv_unit: TextView get() = findViewById(R.id.tv_unit)
/**
 * pb_goal casts to the app's SegmentedProgressBar. The layout must inflate that class at this id.
 */
val View.pb_goal: SegmentedProgressBar get() = findViewById(R.id.pb_goal)
val View.tv_label_achieved: TextView get() = findViewById(R.id.tv_label_achieved)
val View.tv_value_achieved: TextView get() = findViewById(R.id.tv_value_achieved)
/**
 * group_goal_not_achieved and group_goal_achieved are ConstraintLayout Group helpers. Setting a
 * Group's visibility applies to the views it references, so one call shows or hides a whole set.
 */
val View.group_goal_not_achieved: Group get() = findViewById(R.id.group_goal_not_achieved)
val View.group_goal_achieved: Group get() = findViewById(R.id.group_goal_achieved)
