/*
 * Binds a fixed list of emoticon items into rows, each showing the item's name and icon through an
 * ItemViewHolder; subclasses add selection on top.
 */
package com.fenrolor.noteemoticons.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemViewBinding
import emoticon.EmoticonItem

open class BaseSelectionAdapter(
    private val items: List<EmoticonItem>,
) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Starts false and can only be set by subclasses; the selection adapters set it on any row
     * click.
     */
    var userInteracted: Boolean = false
        protected set

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setIconName(items[position].nameResId)
        holder.setIconImage(items[position].icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = ItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount() = items.size

}
