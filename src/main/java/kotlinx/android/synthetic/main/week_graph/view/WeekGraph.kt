package kotlinx.android.synthetic.main.week_graph.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evnovia.bargraph.BarGraphViewNew
import com.fenrolor.cacao.R

/** Views of layout week_graph, looked up by id as the synthetic properties were. */
val View.graph: BarGraphViewNew get() = findViewById(R.id.graph)
val View.title: TextView get() = findViewById(R.id.title)
val View.subtitle: TextView get() = findViewById(R.id.subtitle)
val View.left_arrow: ImageView get() = findViewById(R.id.left_arrow)
val View.right_arrow: ImageView get() = findViewById(R.id.right_arrow)
