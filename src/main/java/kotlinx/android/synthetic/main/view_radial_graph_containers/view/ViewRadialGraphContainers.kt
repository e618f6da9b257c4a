package kotlinx.android.synthetic.main.view_radial_graph_containers.view

import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import com.fenrolor.cacao.R

/** Views of layout view_radial_graph_containers, looked up under the view they were inflated into. */
val View.grid: GridView get() = findViewById(R.id.grid)
val View.footer_container: FrameLayout get() = findViewById(R.id.footer_container)
