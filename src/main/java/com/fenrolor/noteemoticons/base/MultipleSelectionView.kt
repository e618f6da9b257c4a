/*
 * Selection view whose grid lets the user pick any number of items. The chosen ids are read and
 * written through a MultipleSelectionAdapter installed after inflation.
 */
package com.fenrolor.noteemoticons.base

import android.content.Context
import android.util.AttributeSet
import com.fenrolor.noteemoticons.adapters.MultipleSelectionAdapter

abstract class MultipleSelectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SelectionView(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.recyclerView.adapter = MultipleSelectionAdapter(items = getItems())
    }

    /**
     * Works only after onFinishInflate has installed the adapter; before that the cast fails.
     */
    fun setSelectedIds(value: Set<Int>) {
        (binding.recyclerView.adapter as MultipleSelectionAdapter).selectedIds = value
    }

    fun getSelectedIds(): Set<Int> {
        return (binding.recyclerView.adapter as MultipleSelectionAdapter).selectedIds
    }

}
