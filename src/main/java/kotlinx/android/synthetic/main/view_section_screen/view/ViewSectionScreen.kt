package kotlinx.android.synthetic.main.view_section_screen.view

import android.view.View
import com.fenrolor.cacao.R
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import com.fenrolor.content.SectionView

/** Views of layout view_section_screen, looked up by id as the synthetic properties were. */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.title_view: TextView get() = findViewById(R.id.title_view)
val View.section_view: SectionView get() = findViewById(R.id.section_view)
