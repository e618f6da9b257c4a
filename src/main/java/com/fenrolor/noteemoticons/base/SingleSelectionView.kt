/*
 * Selection view whose grid allows one chosen item, exposed as a nullable id through a
 * SingleSelectionAdapter installed after inflation.
 */
package com.fenrolor.noteemoticons.base

import android.content.Context
import android.util.AttributeSet
import com.fenrolor.noteemoticons.adapters.SingleSelectionAdapter

abstract class SingleSelectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SelectionView(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The lambda forwards to the open method, so subclasses that override overrideSelecting
        // change how the adapter behaves.
        binding.recyclerView.adapter =
            SingleSelectionAdapter(items = getItems(), overrideSelecting = { processingId, selectedId ->
                overrideSelecting(processingId, selectedId)
            })
    }

    /**
     * By default no row is forced to show as selected.
     */
    open fun overrideSelecting(processingId: Int, selectedId: Int?) = false

    fun setSelectedId(value: Int?) {
        (binding.recyclerView.adapter as SingleSelectionAdapter).selectedId = value
    }

    fun getSelectedId(): Int? {
        return (binding.recyclerView.adapter as SingleSelectionAdapter).selectedId
    }

}
