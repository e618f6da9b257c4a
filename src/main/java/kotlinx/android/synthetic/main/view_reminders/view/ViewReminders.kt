package kotlinx.android.synthetic.main.view_reminders.view

import android.view.View
import com.fenrolor.cacao.R
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/** Views of layout view_reminders, looked up by id as the synthetic properties were. */
val View.reminder_list: LinearLayout get() = findViewById(R.id.reminder_list)
val View.intro: LinearLayout get() = findViewById(R.id.intro)
val View.info: TextView get() = findViewById(R.id.info)
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.create: Button get() = findViewById(R.id.create)
