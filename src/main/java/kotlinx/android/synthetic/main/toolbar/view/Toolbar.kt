/*
 * Gives typed access to the toolbar layout's back, day-navigation, today, sync and settings
 * buttons and its title under a given View. Every read repeats the findViewById search. Code that
 * touches one button often can keep the result in a local. A read whose id is missing under the
 * receiver throws.
 */
package kotlinx.android.synthetic.main.toolbar.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenrolor.cacao.R

/** Views of layout toolbar, looked up by id as the synthetic properties were. */
val View.back_button: ImageView get() = findViewById(R.id.back_button)
val View.prev_day_button: ImageView get() = findViewById(R.id.prev_day_button)
val View.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val View.next_day_button: ImageView get() = findViewById(R.id.next_day_button)
val View.today_button: ImageView get() = findViewById(R.id.today_button)
val View.sync_button: ImageView get() = findViewById(R.id.sync_button)
val View.settings_button: ImageView get() = findViewById(R.id.settings_button)
