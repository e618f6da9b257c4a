/*
 * Shows an item-group heading: init inflates the exercise_item_group_title layout into this
 * FrameLayout and sets title and subtitle once from the constructor strings, with no later update.
 */
package app.content.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenrolor.content.R

class ExerciseItemGroupTitleView @JvmOverloads constructor(
    context: Context,
    titleString: String,
    subtitleString: String,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        inflate(context, R.layout.exercise_item_group_title, this)
        this.find<TextView>(R.id.title).text = titleString
        this.find<TextView>(R.id.subtitle).text = subtitleString
    }

    // Looks up a child view by id, caching found views
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            // A null result is not stored, so the next call for the same id searches the tree
            // again.
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

}
