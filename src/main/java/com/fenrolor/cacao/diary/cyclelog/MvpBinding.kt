package com.fenrolor.cacao.diary.cyclelog

import androidx.recyclerview.widget.DiffUtil
import com.fenrolor.cyclelogbars.model.BarData

/**
 * Diff of the period rows: a row is the same item when its cycle starts on the same day.
 */
class MvpBinding : DiffUtil.ItemCallback<BarData.QuameLorData>() {
    override fun areItemsTheSame(oldItem: BarData.QuameLorData, newItem: BarData.QuameLorData): Boolean =
        oldItem.cycleStart == newItem.cycleStart

    override fun areContentsTheSame(oldItem: BarData.QuameLorData, newItem: BarData.QuameLorData): Boolean =
        oldItem == newItem
}
