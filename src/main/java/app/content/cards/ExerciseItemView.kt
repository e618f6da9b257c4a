/*
 * Builds one row of an exercise list: init inflates the item layout, fills title and instructions,
 * shows status icons by flag, and sends a click on the container back to the caller with the row's
 * index. Each row is built once with its data, and no method updates it afterwards.
 */
package app.content.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrolor.content.R
import com.fenrolor.content.models.ContentExerciseDetails

class ExerciseItemView @JvmOverloads constructor(
    context: Context,
    exercise: ContentExerciseDetails,
    isDone: Boolean,
    isPlaying: Boolean,
    isPaused: Boolean,
    index: Int,
    onClick: (Int) -> Unit,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        inflate(context, R.layout.exercise_item, this)

        this.find<TextView>(R.id.title).text = exercise.title
        this.find<TextView>(R.id.subtitle).text = exercise.instructions

        // Flags only ever make an icon visible; when a flag is false the layout's own visibility
        // stays, and several icons can show at once if several flags are true.
        if (isDone) {
            this.find<ImageView>(R.id.check).visibility = View.VISIBLE
        }

        if (isPaused) {
            this.find<ImageView>(R.id.pause).visibility = View.VISIBLE
        }

        if (isPlaying) {
            this.find<ImageView>(R.id.play).visibility = View.VISIBLE
        }

        this.find<LinearLayout>(R.id.exercise_container).setOnClickListener {
            onExerciseClick(
                onClick,
                index,
                it
            )
        }
    }

    companion object {
        /**
         * Ignores the clicked view and passes only the index captured at construction, so a row
         * built with index 3 calls onClick(3).
         */
        private fun onExerciseClick(onClick: (Int) -> Unit, index: Int, it: View?) {
            onClick(index)
        }
    }


    // Looks up a child view by id, caching found views
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
