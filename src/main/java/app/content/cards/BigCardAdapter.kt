/*
 * Shows a list of ContentItem cards in a RecyclerView, all with the same big-card layout. Each
 * card has a tag, a subtitle row that depends on the item's type, a lock icon, text fields and a
 * thumbnail with rounded corners. setItems replaces the backing list and rebinds every row.
 * onCreateViewHolder inflates card_big for every position, and onBindViewHolder passes the item
 * and the shared listener to BigCardViewHolder.bind. A tap on a card goes to the listener given at
 * construction.
 */
package app.content.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.content.cards.ContentAdapter.ContentItemListener
import com.fenrolor.content.R
import com.fenrolor.content.models.ContentItem
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class BigCardAdapter(private val context: Context, private val listener: ContentItemListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<ContentItem> = mutableListOf()


    /**
     * Copies the given list, so later changes to the caller's list only show after setItems is
     * called again; notifyDataSetChanged then rebinds every visible row.
     */
    fun setItems(data:List<ContentItem>) {
        items = data.toMutableList()

        notifyDataSetChanged()
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates a BigCardViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       (holder as BigCardViewHolder).bind(items[position], listener)
    }

    class BigCardViewHolder(view: View): RecyclerView.ViewHolder(view) {
            private val tagText = itemView.findViewById<TextView>(R.id.tag_text)
            private val subtitleVideo = itemView.findViewById<LinearLayout>(R.id.subtitle_video)
            private val subtitleProgram = itemView.findViewById<LinearLayout>(R.id.subtitle_program)
            private val subtitleArticle = itemView.findViewById<LinearLayout>(R.id.subtitle_article)
            private val locked = itemView.findViewById<ImageView>(R.id.locked)
            private val typeText = itemView.findViewById<TextView>(R.id.type)
            private val shortInfo = itemView.findViewById<TextView>(R.id.short_info)
            private val title = itemView.findViewById<TextView>(R.id.title)
            private val likes = itemView.findViewById<TextView>(R.id.likes)
            private val duration = itemView.findViewById<TextView>(R.id.duration)
            private val duration2 = itemView.findViewById<TextView>(R.id.duration2)
            private val exercises = itemView.findViewById<TextView>(R.id.exercises)
            private val image = itemView.findViewById<ImageView>(R.id.image)
            private val cardHolder = itemView.findViewById<RelativeLayout>(R.id.card_holder)
            /**
             * Types for which the lock icon is never shown, whatever item.locked says.
             */
            private val noLongerLockedTypes = listOf("bundle", "video", "program")

            fun bind(item: ContentItem, listener: ContentItemListener) {

                // Only an exactly empty tag hides the label; a tag made of spaces is still shown.
                if (item.tag != "") {
                    tagText.text = item.tag
                    tagText.visibility = View.VISIBLE
                } else {
                    tagText.visibility = View.GONE
                }

                // Holders are reused, so all three subtitle rows are hidden first; without this, a
                // row shown for an earlier item would stay visible. Any type not listed below
                // shows no subtitle row.
                subtitleVideo.visibility = View.GONE
                subtitleProgram.visibility = View.GONE
                subtitleArticle.visibility = View.GONE
                when (item.type) {
                    "bundle" -> subtitleVideo.visibility = View.VISIBLE
                    "program" -> subtitleProgram.visibility = View.VISIBLE
                    "audio" -> subtitleVideo.visibility = View.VISIBLE
                    "video" -> subtitleVideo.visibility = View.VISIBLE
                    "weblink" -> subtitleArticle.visibility = View.VISIBLE
                }

                // True only for a locked item whose type is not in noLongerLockedTypes: a locked
                // "audio" item shows the icon, a locked "video" item does not. INVISIBLE keeps the
                // icon's space in the layout.
                val notLockedFlag = item.locked && !noLongerLockedTypes.contains(item.type)
                (if (notLockedFlag) View.VISIBLE else View.INVISIBLE)?.let {
                    locked.visibility = it
                }


                typeText.text = item.type.capitalize()
                shortInfo.text = item.short_info

                title.text = item.title
                likes.text = item.likes
                duration.text = item.duration
                // The same duration string fills both duration views.
                duration2.text = item.duration
                exercises.text = item.exercises.toString()


                // A new listener is set on each bind, so the click reports the item bound now and
                // not one bound earlier to this reused holder.
                cardHolder.setOnClickListener {
                    listener.onItemClick(item)
                }

                // A blank URL skips loading and clears the image view.
                if (item.url_thumb.isNotBlank()) {
                    Picasso.get().load(item.url_thumb).centerCrop().fit()
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.loading)
                        .transform(RoundedCornersTransformation(8, 0))
                        .into(image)
                } else {
                    // Cancelling first stops a load still running for the holder's previous item
                    // from filling the image after it has been cleared.
                    Picasso.get().cancelRequest(image)
                    image.setImageDrawable(null)
                }
            }
        }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * There is one view type for all rows, so onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayout = R.layout.card_big
        val view = LayoutInflater.from(context)
            .inflate(itemLayout, parent, false)
        return BigCardViewHolder(view)
    }
}
