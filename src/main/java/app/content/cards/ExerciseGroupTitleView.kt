/*
 * Shows a group heading: init inflates the exercise_group_title layout into this FrameLayout and
 * sets its title and subtitle text once from the constructor strings, finding children through
 * find.
 */
package app.content.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenrolor.content.R

class ExerciseGroupTitleView @JvmOverloads constructor(
    context: Context,
    titleString: String,
    subTitleString: String,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        inflate(context, R.layout.exercise_group_title, this)
        this.find<TextView>(R.id.title).text = titleString
        this.find<TextView>(R.id.subtitle).text = subTitleString
    }

    // Looks up a child view by id, caching found views
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            // Only found views are cached, so a missing id is searched again on each call.
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

}
