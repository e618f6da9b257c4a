package kotlinx.android.synthetic.main.view_reminders_deprecated.view

import android.view.View
import com.fenrolor.cacao.R
import android.widget.Button
import androidx.appcompat.widget.Toolbar

/** Views of layout view_reminders_deprecated, looked up by id as the synthetic properties were. */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.continue_button: Button get() = findViewById(R.id.continue_button)
