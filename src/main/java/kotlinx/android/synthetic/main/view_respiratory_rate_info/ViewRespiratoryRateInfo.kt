package kotlinx.android.synthetic.main.view_respiratory_rate_info

import android.view.View
import com.fenrolor.cacao.R
import androidx.appcompat.widget.Toolbar

/** Views of layout view_respiratory_rate_info, looked up by id as the synthetic properties were. */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
