/*
 * Feeds a RecyclerView with medium content cards from the card_medium layout. setItems replaces
 * the list and rebinds everything; each MediumCardViewHolder looks up its views once, and bind
 * refills them per item, loading url_thumb. Card width is left to the layout. Clicks reach the
 * listener's onItemClick through onCardClick.
 */
package app.content.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.content.R
import com.fenrolor.content.models.ContentItem
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class MediumCardAdapter(
    private val context: Context,
    private val listener: ContentAdapter.ContentItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = mutableListOf<ContentItem>()

    fun setItems(data: List<ContentItem>) {
        // Stores a copy, so the caller's list can change afterwards without affecting the adapter
        // until the next setItems.
        items = data.toMutableList()
        // Every visible row rebinds, with no item-level change animations.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates MediumCardViewHolder, so this cast holds.
        val mediumCardViewHolder = holder as MediumCardViewHolder
        mediumCardViewHolder.bind(items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.card_medium, parent, false)

        return MediumCardViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // One view type for all rows, so onCreateViewHolder does not read viewType.
        return 0
    }

    /**
     * Nested, not inner, so it holds no reference to the adapter and uses only the listener passed
     * to bind.
     */
    class MediumCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val videoSubtitle: LinearLayout = itemView.findViewById(R.id.subtitle_video)
        private val programSubtitle: LinearLayout = itemView.findViewById(R.id.subtitle_program)
        private val articleSubtitle: LinearLayout = itemView.findViewById(R.id.subtitle_article)

        private val lockedIcon: ImageView = itemView.findViewById(R.id.locked)
        private val type: TextView = itemView.findViewById(R.id.type)
        private val shortInfo: TextView = itemView.findViewById(R.id.short_info)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val likes: TextView = itemView.findViewById(R.id.likes)
        private val duration: TextView = itemView.findViewById(R.id.duration)
        private val duration2: TextView = itemView.findViewById(R.id.duration2)
        private val exercises: TextView = itemView.findViewById(R.id.exercises)
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val cardHolder: LinearLayout = itemView.findViewById(R.id.card_holder)
        private val lockableContentTypes = listOf<String>("bundle", "video", "program")

        fun bind(item: ContentItem, listener: ContentAdapter.ContentItemListener) {
            // Reset before choosing, since a reused holder keeps the previous item's subtitle;
            // types outside the when show none.
            videoSubtitle.visibility = View.GONE
            programSubtitle.visibility = View.GONE
            articleSubtitle.visibility = View.GONE

            // "bundle", "video" and "audio" share the video subtitle, while "program" and
            // "weblink" each have their own.
            when (item.type) {
                "bundle" -> {
                    videoSubtitle.visibility = View.VISIBLE
                }
                "video" -> {
                    videoSubtitle.visibility = View.VISIBLE
                }
                "program" -> {
                    programSubtitle.visibility = View.VISIBLE
                }
                "weblink" -> {
                    articleSubtitle.visibility = View.VISIBLE
                }
                "audio" -> {
                    videoSubtitle.visibility = View.VISIBLE
                }
            }
            type.text = item.type.capitalize()
            title.text = item.title
            shortInfo.text = item.short_info
            exercises.text = item.exercises.toString()
            duration.text = item.duration
            // The same duration string fills both duration views.
            duration2.text = item.duration
            likes.text = item.likes

            // Visible only when the item is locked and its type is not in lockableContentTypes: a
            // locked "audio" shows the icon, a locked "program" does not, and an unlocked item
            // never does.
            if (!item.locked || lockableContentTypes.contains(item.type)) {
                lockedIcon.visibility = View.INVISIBLE
            } else {
                lockedIcon.visibility = View.VISIBLE
            }
            // Reassigned on each bind so a recycled holder reports its current item.
            cardHolder.setOnClickListener { onCardClick(listener, item, it) }

            // With a blank URL no request is made, any pending request is cancelled and the
            // ImageView is cleared.
            if (!item.url_thumb.isBlank()) {
                val builder = Picasso.get().load(item.url_thumb)
                    .centerCrop().fit()
                builder.placeholder(R.drawable.loading).error(R.drawable.loading)
                    .transform(RoundedCornersTransformation(8, 0))
                    .into(image)
            } else {
                Picasso.get().cancelRequest(image)
                image.setImageDrawable(null)
            }
        }

        companion object {
            /**
             * The view argument is not read; only the item goes to onItemClick.
             */
            private fun onCardClick(
                listener: ContentAdapter.ContentItemListener,
                item: ContentItem,
                view: View
            ) {
                listener.onItemClick(item)
            }
        }
    }
}
