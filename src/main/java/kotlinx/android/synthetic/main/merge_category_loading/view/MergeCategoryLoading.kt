/*
 * Reads the category loading merge layout's views from whatever View they were merged into. Each
 * getter searches by id at every read and casts to the declared type.
 */
package kotlinx.android.synthetic.main.merge_category_loading.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrolor.cacao.R
import com.fenrolor.content.CategoryView

/** Views of layout merge_category_loading, looked up by id as the synthetic properties were. */
val View.loading_view: LinearLayout get() = findViewById(R.id.loading_view)
val View.info_hello: TextView get() = findViewById(R.id.info_hello)
val View.info_username: TextView get() = findViewById(R.id.info_username)
val View.plans_image: ImageView get() = findViewById(R.id.plans_image)
val View.counter: TextView get() = findViewById(R.id.counter)
/**
 * category_view casts to the custom CategoryView, so the inflated view at that id must be that
 * class or a subclass.
 */
val View.category_view: CategoryView get() = findViewById(R.id.category_view)
