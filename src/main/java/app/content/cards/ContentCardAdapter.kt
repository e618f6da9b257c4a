/*
 * Shows ContentItem cards in a RecyclerView with a layout chosen by the caller, and can size each
 * card to a fraction of the screen width. setItems replaces the list and rebinds everything.
 * onCreateViewHolder inflates the given layout, and CardViewHolder fills the text, the lock icon
 * and the thumbnail, using the small thumbnail when the layout is card_extra_small. Taps go to the
 * shared listener.
 */
package app.content.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.content.cards.ContentAdapter.ContentItemListener
import com.fenrolor.content.R
import com.fenrolor.content.models.ContentItem
import com.squareup.picasso.Picasso

class ContentCardAdapter(private val context: Context, private val listener: ContentItemListener, val layout: Int, private val type: Int, private val widthPercentage: Float?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<ContentItem> = mutableListOf()
    /**
     * Read once when the adapter is built; later changes to the display width are not picked up.
     */
    private val displayWidth = context.resources.displayMetrics.widthPixels

    fun setItems(data:List<ContentItem>) {
        items = data.toMutableList()

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       (holder as CardViewHolder).bind(items[position], listener)
    }

        /**
         * Inner, so it can read displayWidth and the adapter's layout.
         */
        inner class CardViewHolder(view: View, private val widthPercentage: Float?): RecyclerView.ViewHolder(view) {

          private val cardView = itemView.findViewById<CardView>(R.id.card_view)
          private val image = itemView.findViewById<ImageView>(R.id.image)
          private val locked = itemView.findViewById<ImageView>(R.id.locked)
          private val title = itemView.findViewById<TextView>(R.id.title)
          private val subtitle = itemView.findViewById<TextView>(R.id.subtitle)
          private val shortInfo = itemView.findViewById<TextView>(R.id.short_info)
          private val difficulty = itemView.findViewById<TextView>(R.id.difficulty)

          init {
            // The width is set once per holder because it does not depend on the item. With
            // widthPercentage 0.8 and a display 1080 px wide, the card is 864 px; null keeps the
            // layout's own width.
            if (widthPercentage != null) {
              cardView.layoutParams.width = (displayWidth * widthPercentage).toInt()
            }
          }

          private val noLongerLockedTypes = listOf("bundle", "video", "program")

            fun bind(item: ContentItem, listener: ContentItemListener) {
              cardView.setOnClickListener {
                listener.onItemClick(item)
              }

              title.text = item.title
              subtitle.text = item.duration
              shortInfo.text = item.short_info
              difficulty.text = item.difficulty

              (if (item.locked && !noLongerLockedTypes.contains(item.type)) View.VISIBLE else View.INVISIBLE)?.let {
                locked.visibility = it
              }

              // Cancelling and resetting to the loading drawable keeps a reused holder from
              // showing its previous item's image, and leaves that drawable in place when the
              // chosen URL is blank.
              Picasso.get().cancelRequest(image)
              image.setImageResource(R.drawable.loading)
              if (layout == R.layout.card_extra_small) {
                if (item.url_thumb_small.isNotBlank()) {
                  Picasso.get().load(item.url_thumb_small).centerCrop().fit()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .into(image)
                }
              } else if (item.url_thumb.isNotBlank()) {
                Picasso.get().load(item.url_thumb).centerCrop().fit()
                  .placeholder(R.drawable.loading)
                  .error(R.drawable.loading)
                  .into(image)
              }

              // Program cards replace the duration set above; for example, 12 exercises and 40
              // likes give "12 exercises • 40 likes".
              if (item.type == "program") {
                subtitle.text = "${item.exercises} exercises \u2022 ${item.likes} likes"
              }
            }
        }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * There is one view type, so onCreateViewHolder ignores viewType and always uses layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayout = layout
        val view = LayoutInflater.from(context)
            .inflate(itemLayout, parent, false)
        return CardViewHolder(view, widthPercentage)
    }
}
