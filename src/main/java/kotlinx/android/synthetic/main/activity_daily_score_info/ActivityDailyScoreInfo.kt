/*
 * Extension properties on View for the daily score info layout: the toolbar and one goal progress
 * view per goal, each found by id. Nothing is cached, so every read calls findViewById again.
 */
package kotlinx.android.synthetic.main.activity_daily_score_info

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.fenrolor.cacao.R
import com.fenrolor.cacao.ui.widget.GoalProgressView

/** Views of layout activity_daily_score_info, looked up by id as the synthetic properties were. */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.gpv_steps: GoalProgressView get() = findViewById(R.id.gpv_steps)
val View.gpv_activity: GoalProgressView get() = findViewById(R.id.gpv_activity)
val View.gpv_meditation: GoalProgressView get() = findViewById(R.id.gpv_meditation)
val View.gpv_hydration: GoalProgressView get() = findViewById(R.id.gpv_hydration)
val View.gpv_sleep: GoalProgressView get() = findViewById(R.id.gpv_sleep)
