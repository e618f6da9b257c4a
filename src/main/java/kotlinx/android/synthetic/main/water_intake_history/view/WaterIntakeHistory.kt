package kotlinx.android.synthetic.main.water_intake_history.view

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cacao.R

/** Views of layout water_intake_history, looked up by id as the synthetic properties were. */
val View.list: RecyclerView get() = findViewById(R.id.list)
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
