package kotlinx.android.synthetic.main.view_month_graph.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evnovia.bargraph.BarGraphView
import com.fenrolor.cacao.R

/** Views of layout view_month_graph, looked up by id as the synthetic properties were. */
val View.graph: BarGraphView get() = findViewById(R.id.graph)
val View.title: TextView get() = findViewById(R.id.title)
val View.left_arrow: ImageView get() = findViewById(R.id.left_arrow)
val View.right_arrow: ImageView get() = findViewById(R.id.right_arrow)
