/*
 * Feeds a RecyclerView with content cards. setItems replaces the list and triggers a full rebind,
 * and onCreateViewHolder inflates the configured layout (card_small by default) into a
 * CardViewHolder whose init fixes the card width once. onBindViewHolder hands each ContentItem to
 * bind, which resets and refills every view because holders are reused. Clicks go from the card
 * holder through onCardClick to the listener's onItemClick.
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

class LayoutCardAdapter(
    private val context: Context,
    private val listener: ContentAdapter.ContentItemListener,
    private val layoutRes: Int = R.layout.card_small
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced, not mutated, by setItems; each position indexes it directly.
     */
    private var items = mutableListOf<ContentItem>()
    /**
     * Read once when the adapter is built, so later size changes are not picked up.
     */
    private val screenWidth = context.resources.displayMetrics.widthPixels
    fun setItems(data: List<ContentItem>) {
        // Copies the input, so later changes to the caller's list do not reach the adapter until
        // setItems is called again.
        items = data.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CardViewHolder.
        val cardViewHolder = holder as CardViewHolder
        cardViewHolder.bind(items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(layoutRes, parent, false)

        return CardViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // A single view type, so onCreateViewHolder ignores viewType.
        return 0
    }

    /**
     * Inner so that init can read the adapter's screenWidth.
     */
    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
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

        init {
            // The card takes three quarters of the screen width: 1080 px gives 810, and toInt
            // truncates, so 1081 px also gives 810.
            val scaledWidth = (screenWidth * 0.75).toInt()
            cardHolder.layoutParams.width = scaledWidth
        }

        fun bind(item: ContentItem, listener: ContentAdapter.ContentItemListener) {
            // All three subtitles are hidden first because a recycled holder still shows the last
            // item's subtitle; a type not in the when leaves all of them hidden.
            videoSubtitle.visibility = View.GONE
            programSubtitle.visibility = View.GONE
            articleSubtitle.visibility = View.GONE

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
            // capitalize uppercases only the first character, so "video" shows as "Video".
            type.text = item.type.capitalize()
            title.text = item.title
            shortInfo.text = item.short_info
            exercises.text = item.exercises.toString()
            duration.text = item.duration
            duration2.text = item.duration
            likes.text = item.likes

            // The icon shows only for a locked item whose type is outside lockableContentTypes: a
            // locked "weblink" shows it, while a locked "video" or any unlocked item hides it.
            if (!item.locked || lockableContentTypes.contains(item.type)) {
                lockedIcon.visibility = View.INVISIBLE
            } else {
                lockedIcon.visibility = View.VISIBLE
            }

            // Set on every bind so the lambda captures the item now shown, not the one this holder
            // showed before.
            cardHolder.setOnClickListener { onCardClick(listener, item, it) }

            // This uses the small thumbnail URL. A blank one cancels any pending request and
            // clears the ImageView.
            if (!item.url_thumb_small.isBlank()) {
                val builder = Picasso.get().load(item.url_thumb_small)
                    .centerCrop().fit()
                builder.placeholder(R.drawable.loading).error(R.drawable.loading)
                    .transform(RoundedCornersTransformation(8, 0))
                    .into(image)
            } else {
                Picasso.get().cancelRequest(image)
                image.setImageDrawable(null)
            }
        }

    }

    companion object {
        /**
         * Drops the clicked view and passes only the item to the listener.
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
