/*
 * Reads the log-water form by id under a given View: the toolbar, title and info, the date, time
 * and amount inputs with their containers, the bottle list, the add control, and the save, update
 * and delete buttons. Each read searches again and casts to the declared type.
 */
package kotlinx.android.synthetic.main.view_log_water_fragment.view

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.fenrolor.cacao.R

/** Views of layout view_log_water_fragment, looked up by id as the synthetic properties were. */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.title: TextView get() = findViewById(R.id.title)
val View.info: TextView get() = findViewById(R.id.info)
/**
 * Each *_input_container getter returns a plain View, while the matching *_input getter returns a
 * TextView. The tap area and its text are two lookups.
 */
val View.date_input_container: View get() = findViewById(R.id.date_input_container)
val View.date_input: TextView get() = findViewById(R.id.date_input)
val View.time_input_container: View get() = findViewById(R.id.time_input_container)
val View.time_input: TextView get() = findViewById(R.id.time_input)
val View.amount_input_container: View get() = findViewById(R.id.amount_input_container)
val View.amount_input: TextView get() = findViewById(R.id.amount_input)
val View.bottle_list: LinearLayout get() = findViewById(R.id.bottle_list)
val View.add_bottle: View get() = findViewById(R.id.add_bottle)
val View.save: Button get() = findViewById(R.id.save)
/**
 * save, update and delete can all be read at any time. findViewById also finds gone views, so
 * hiding one does not make its read fail.
 */
val View.update: Button get() = findViewById(R.id.update)
val View.delete: Button get() = findViewById(R.id.delete)
