/*
 * Shows emoticon items in a four-column vertical grid with no selection logic of its own. The
 * items come only from setItems, which hands them to one ItemListAdapter.
 */
package com.fenrolor.noteemoticons.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.noteemoticons.adapters.ItemListAdapter
import emoticon.EmoticonItem

class NonSelectableNoteEmoticonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private val adapter = ItemListAdapter()

    init {
        layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Attached once inflation is complete. setItems can still be called earlier, because it
        // fills the adapter field directly and not through the RecyclerView.
        setAdapter(adapter)
    }

    fun setItems(items: List<EmoticonItem>) {
        adapter.submitList(items)
    }
}
