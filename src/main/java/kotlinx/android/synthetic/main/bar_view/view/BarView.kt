package kotlinx.android.synthetic.main.bar_view.view

import android.view.View
import android.widget.ImageView
import com.fenrolor.cacao.R

/** Views of layout bar_view, looked up under the view they were inflated into. */
val View.bar: View get() = findViewById(R.id.bar)
val View.icon: ImageView get() = findViewById(R.id.icon)
