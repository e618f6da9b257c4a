/*
 * Adds multi-select to the base adapter: a row shows as selected when its item id is in
 * selectedIds, and a click toggles that id.
 */
package com.fenrolor.noteemoticons.adapters

import android.annotation.SuppressLint
import emoticon.EmoticonItem

@SuppressLint("NotifyDataSetChanged")
class MultipleSelectionAdapter(private val items: List<EmoticonItem>) : BaseSelectionAdapter(items) {
    var selectedIds = setOf<Int>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setIconName(items[position].nameResId)
        holder.setIconImage(items[position].icon)

        val id = items[position].id
        holder.setSelectedState(selectedIds.contains(id))
        holder.setClickListener {
            userInteracted = true

            holder.setSelectedState(!holder.isSelected())
            // Assigning through the setter redraws every row against the new set; for example,
            // clicking id 3 with {1} selected gives {1, 3}.
            selectedIds =
                if (holder.isSelected()) selectedIds + id
                else selectedIds - id
        }
    }

}
