package com.fenrolor.cacao.diary.cyclelog

import androidx.recyclerview.widget.DiffUtil
import com.fenrolor.cyclelogbars.model.BarData

/**
 * Diff of the cycle log bars: a bar is the same item when its kind and start match, and unchanged
 * when all its data is equal.
 */
class LeafPresenterImpl : DiffUtil.ItemCallback<BarData>() {
    override fun areItemsTheSame(oldItem: BarData, newItem: BarData): Boolean = when {
        oldItem is BarData.QuameLorData && newItem is BarData.QuameLorData -> oldItem.cycleStart == newItem.cycleStart
        oldItem is BarData.SimpleBarData && newItem is BarData.SimpleBarData -> oldItem.type == newItem.type && oldItem.start == newItem.start
        else -> false
    }

    override fun areContentsTheSame(oldItem: BarData, newItem: BarData): Boolean = oldItem == newItem
}
