/*
 * Builds a fixed exercise card: init inflates the layout into this FrameLayout, then fills
 * thumbnail, title, subtitle and lock icon from the ContentExercise and the lock flag. Children
 * are fetched through the cached find helper, and nothing rebinds after construction.
 */
package app.content.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fenrolor.content.R
import com.fenrolor.content.models.ContentExercise
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class ExerciseCardView @JvmOverloads constructor(
    context: Context,
    exercise: ContentExercise,
    lockContent: Boolean,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        inflate(context, R.layout.exercise_card, this)
        // A blank URL skips loading entirely, so the image view keeps whatever the layout sets.
        if (!exercise.url_thumb.isBlank()) {
            val builder = Picasso.get().load(exercise.url_thumb)
                .fit().centerCrop()
            // The loading drawable shows while fetching and on failure, and corners get radius 4
            // and margin 0.
            builder.placeholder(R.drawable.loading).error(R.drawable.loading)
                .transform(RoundedCornersTransformation(4, 0))
                .into(this.find<ImageView>(R.id.image))
        }

        this.find<TextView>(R.id.title).text = exercise.title
        this.find<TextView>(R.id.subtitle).text = exercise.subtitle
        val lockIcon = this.find<ImageView>(R.id.locked)
        if (lockContent) {
            lockIcon.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the icon's space, so locked and unlocked cards lay out alike.
            lockIcon.visibility = View.INVISIBLE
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
