/*
 * Extension properties on View for the heart rate layout, each found by id again at every read.
 * The toolbar here is the app's own Toolbar widget, not the appcompat one used by the info
 * layouts, so the import decides which type a caller gets.
 */
package kotlinx.android.synthetic.main.activity_heartrate.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fenrolor.cacao.R
import com.fenrolor.cacao.ui.widget.MixedChartView
import com.fenrolor.cacao.ui.widget.Toolbar

/** Views of layout activity_heartrate, looked up by id as the synthetic properties were. */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.measure: Button get() = findViewById(R.id.measure)
val View.info: ImageView get() = findViewById(R.id.info)
val View.average_value: TextView get() = findViewById(R.id.average_value)
val View.min_value: TextView get() = findViewById(R.id.min_value)
val View.max_value: TextView get() = findViewById(R.id.max_value)
val View.daily_graph: MixedChartView get() = findViewById(R.id.daily_graph)
val View.img_no_data: ImageView get() = findViewById(R.id.img_no_data)
