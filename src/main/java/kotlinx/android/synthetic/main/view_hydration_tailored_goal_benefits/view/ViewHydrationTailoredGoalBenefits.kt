package kotlinx.android.synthetic.main.view_hydration_tailored_goal_benefits.view

import android.view.View
import com.fenrolor.cacao.R
import android.widget.Button
import androidx.appcompat.widget.Toolbar

/** Views of layout view_hydration_tailored_goal_benefits, looked up by id as the synthetic properties were. */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.continue_button: Button get() = findViewById(R.id.continue_button)
