package kotlinx.android.synthetic.main.view_hydration_month_graph_footer.view

import android.view.View
import android.widget.TextView
import com.fenrolor.cacao.R

/** Views of layout view_hydration_month_graph_footer, looked up by id as the synthetic properties were. */
val View.left_label: TextView get() = findViewById(R.id.left_label)
val View.middle_label: TextView get() = findViewById(R.id.middle_label)
val View.right_label: TextView get() = findViewById(R.id.right_label)
