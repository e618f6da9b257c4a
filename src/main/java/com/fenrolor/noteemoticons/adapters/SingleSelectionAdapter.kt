/*
 * Adds single-select to the base adapter: selectedId holds at most one id, and assigning it
 * redraws every row. A row shows as selected when it matches that id or the overrideSelecting
 * callback forces it.
 */
package com.fenrolor.noteemoticons.adapters

import android.annotation.SuppressLint
import emoticon.EmoticonItem

@SuppressLint("NotifyDataSetChanged")
class SingleSelectionAdapter(
    private val items: List<EmoticonItem>,
    private val overrideSelecting: (processingId: Int, selectedId: Int?) -> Boolean,
) : BaseSelectionAdapter(items) {
    var selectedId: Int? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setIconName(items[position].nameResId)
        holder.setIconImage(items[position].icon)

        val id = items[position].id
        // The callback can force a row to appear selected but cannot force one to appear
        // unselected.
        val override = overrideSelecting(id, selectedId)

        val selected =
            if (override) true
            else selectedId == id

        holder.setSelectedState(selected)
        holder.setClickListener {
            userInteracted = true

            holder.setSelectedState(!holder.isSelected())
            // Selecting replaces the previous id, and the setter's redraw clears the old
            // highlight; for example, with 2 selected, clicking 5 selects 5 and unhighlights 2.
            if (holder.isSelected()) {
                selectedId = id
                notifyDataSetChanged()
            } else {
                selectedId = null
            }
        }
    }
}
