/*
 * Feeds a RecyclerView with insight cards built from a list of InsightModel. setItems swaps in a
 * whole new list and redraws, onCreateViewHolder inflates layoutRes and sizes each card from the
 * screen width, and onBindViewHolder fills it through InsightViewHolder.bind. Bind resets a
 * recycled view, picks a fallback gradient by position, loads optional gradient, icon and
 * background images with Picasso, and routes card taps to the OnInsightClickListener passed in.
 */
package com.fenrolor.cacao.ui.widget.insights

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.InsightModel
import com.squareup.picasso.Picasso

class InsightAdapter(
    private val context: Context,
    private val listener: OnInsightClickListener,
    private val layoutRes: Int = R.layout.item_insight
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced wholesale by setItems with a fresh copy, so later edits to the caller's list don't
     * reach the adapter.
     */
    private var items = mutableListOf<InsightModel>()
    /**
     * Read once, in pixels, when the adapter is built; every holder sizes its card from this
     * value.
     */
    private val screenWidth = context.resources.displayMetrics.widthPixels
/**
 * Fallback backgrounds cycled by position; the first entry is also the Picasso placeholder and
 * error image for every load.
 */
private val gradientResIds = listOf(
        R.drawable.bg_generic_insight_gradient_1,
        R.drawable.bg_generic_insight_gradient_2,
        R.drawable.bg_generic_insight_gradient_3,
        R.drawable.bg_generic_insight_gradient_4,
        R.drawable.bg_generic_insight_gradient_5
    )
    /**
     * Each call redraws all visible rows without item animations, whatever changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: List<InsightModel>) {
        items = data.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates InsightViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InsightViewHolder).bind(items[position], position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(layoutRes, parent, false)
        return InsightViewHolder(v)
    }

    /**
     * A single view type, so any recycled holder can take any position.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    inner class InsightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Card width is 28% of the screen width and height is 1.3 times that width: on a 1080
            // px screen, 302 px by 392 px.
            itemView.findViewById<CardView>(R.id.card_holder).layoutParams.width = (screenWidth * 0.28).toInt()
            itemView.findViewById<CardView>(R.id.card_holder).layoutParams.height =
                (itemView.findViewById<CardView>(R.id.card_holder).layoutParams.width * 1.3).toInt()
        }

        private fun handleClick(listener: OnInsightClickListener, item: InsightModel, @Suppress("UNUSED_PARAMETER") view: View) {
            listener.onInsightClick(item)
        }

        fun bind(item: InsightModel, position: Int, listener: OnInsightClickListener) {
            // Pending loads are cancelled first so a slow request for the item this holder showed
            // before can't land in the new row; the old images are then cleared.
            Picasso.get().cancelRequest(itemView.findViewById<ImageView>(R.id.image_gradient))
            Picasso.get().cancelRequest(itemView.findViewById<ImageView>(R.id.image_background))
            Picasso.get().cancelRequest(itemView.findViewById<ImageView>(R.id.image_icon))
            // Default gradient repeats every five rows: position 7 gives 7 % 5 = 2, the third
            // drawable.
            itemView.findViewById<ImageView>(R.id.image_gradient).setImageResource(gradientResIds[position % gradientResIds.size])
            itemView.findViewById<ImageView>(R.id.image_gradient).alpha = 1F
            itemView.findViewById<ImageView>(R.id.image_background).setImageResource(0)
            itemView.findViewById<ImageView>(R.id.image_icon).setImageResource(0)

            // Tag starts hidden; the premium check runs after tagTitle, so the premium label
            // replaces any tag text when both apply.
            itemView.findViewById<TextView>(R.id.tag_title).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.title).text = item.title
            if (!item.tagTitle.isNullOrBlank()) {
                itemView.findViewById<TextView>(R.id.tag_title).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tag_title).text = item.tagTitle
            }
            if (item.premium) {
                itemView.findViewById<TextView>(R.id.tag_title).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tag_title).text = itemView.context.getString(R.string.premium)
            }

            // Names not starting with http are appended to a fixed content path; a loaded gradient
            // replaces the position-based default.
            if (!item.gradientImage.isNullOrBlank()) {
                Picasso.get()
                    .load(if (item.gradientImage.startsWith("http")) item.gradientImage else "https://cdn.example/prod/app/content/img/4x5/s/${item.gradientImage}")
                    .centerCrop()
                    .fit()
                    .placeholder(gradientResIds[0])
                    .error(gradientResIds[0])
                    .into(itemView.findViewById<ImageView>(R.id.image_gradient))
            }

            if (!item.iconImage.isNullOrBlank()) {
                Picasso.get()
                    .load(if (item.iconImage.startsWith("http")) item.iconImage else "https://cdn.example/prod/app/content/img/1x1/s/${item.iconImage}")
                    .centerCrop()
                    .fit()
                    .placeholder(gradientResIds[0])
                    .error(gradientResIds[0])
                    .into(itemView.findViewById<ImageView>(R.id.image_icon))
            }

            // With both a background and a gradient, the gradient drops to 85% opacity so the
            // background shows through; bind resets it to full opacity for the next item.
            if (!item.backgroundImage.isNullOrBlank()) {
                if (!item.gradientImage.isNullOrBlank()) {
                    itemView.findViewById<ImageView>(R.id.image_gradient).alpha = 0.85F
                }
                Picasso.get()
                    .load(if (item.backgroundImage.startsWith("http")) item.backgroundImage else "https://cdn.example/prod/app/content/img/4x5/s/${item.backgroundImage}")
                    .centerCrop()
                    .fit()
                    .placeholder(gradientResIds[0])
                    .error(gradientResIds[0])
                    .into(itemView.findViewById<ImageView>(R.id.image_background))
            }
            // The listener is set again on every bind so a tap reports the item bound now, not one
            // this holder showed earlier.
            itemView.findViewById<CardView>(R.id.card_holder).setOnClickListener {
                handleClick(listener, item, it)
            }
        }
    }


    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface OnInsightClickListener {
        fun onInsightClick(item: InsightModel)
    }
}
