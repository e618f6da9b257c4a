package kotlinx.android.synthetic.main.view_icons_list.view

import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.R

/** Views of layout view_icons_list, looked up by id as the synthetic properties were. */
val View.listIcons: LinearLayout get() = findViewById(R.id.listIcons)
