package kotlinx.android.synthetic.main.tabbar.view

import android.view.View
import android.widget.Button
import com.fenrolor.cacao.R

/** Views of layout tabbar, looked up by id as the synthetic properties were. */
val View.tabbar_action_dashboard: Button get() = findViewById(R.id.tabbar_action_dashboard)
val View.tabbar_action_readiness: Button get() = findViewById(R.id.tabbar_action_readiness)
val View.tabbar_action_diary: Button get() = findViewById(R.id.tabbar_action_diary)
val View.tabbar_action_content: Button get() = findViewById(R.id.tabbar_action_content)
