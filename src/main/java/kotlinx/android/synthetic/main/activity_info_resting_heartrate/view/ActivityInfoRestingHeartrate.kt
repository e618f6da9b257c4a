package kotlinx.android.synthetic.main.activity_info_resting_heartrate.view

import android.view.View
import com.fenrolor.cacao.R
import androidx.appcompat.widget.Toolbar

/** Views of layout activity_info_resting_heartrate, looked up by id as the synthetic properties were. */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
