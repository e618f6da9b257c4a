package kotlinx.android.synthetic.main.view_category.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cacao.R

/** Views of layout view_category, looked up by id as the synthetic properties were. */
val View.categoryContainerView: RecyclerView get() = findViewById(R.id.categoryContainerView)
