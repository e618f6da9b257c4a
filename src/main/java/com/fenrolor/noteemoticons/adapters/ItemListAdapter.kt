/*
 * Displays a list of emoticon items that callers replace through ListAdapter submissions, with
 * DiffUtil working out which rows changed. Rows always appear as plain, unselected entries:
 * creation gives them their fixed look, and binding sets only the icon and name.
 */
package com.fenrolor.noteemoticons.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import databinding.ItemViewBinding
import emoticon.EmoticonItem

class ItemListAdapter : ListAdapter<EmoticonItem, ItemViewHolder>(ItemDiffCallback()) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        with(holder.binding) {
            val emoticon = getItem(position)

            icon.setImageResource(emoticon.icon)
            iconName.setText(emoticon.nameResId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        with(binding) {
            // This look is set once per inflated view, not per bind, and binding never changes
            // these properties, so a recycled holder keeps its unselected look.
            iconBackground.visibility = View.VISIBLE
            iconForeground.visibility = View.VISIBLE
            iconForeground.isSelected = false
            iconName.typeface = Typeface.DEFAULT
        }

        return ItemViewHolder(binding)
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<EmoticonItem>() {
        /**
         * Identity compares all three fields, the same test as areContentsTheSame, so an item
         * whose icon or name changes counts as a different item rather than an update.
         */
        override fun areItemsTheSame(oldItem: EmoticonItem, newItem: EmoticonItem): Boolean {
            return oldItem.id == newItem.id
                    && oldItem.icon == newItem.icon
                    && oldItem.nameResId == newItem.nameResId
        }

        override fun areContentsTheSame(oldItem: EmoticonItem, newItem: EmoticonItem): Boolean {
            return oldItem.id == newItem.id
                    && oldItem.icon == newItem.icon
                    && oldItem.nameResId == newItem.nameResId
        }
    }

}
