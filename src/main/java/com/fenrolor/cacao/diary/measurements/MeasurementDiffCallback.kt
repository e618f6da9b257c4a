package com.fenrolor.cacao.diary.measurements

import androidx.recyclerview.widget.DiffUtil
import com.fenrolor.pdcore.viewmodel.Measurement

/**
 * A measurement row is the same item when it is for the same day.
 */
class MeasurementDiffCallback : DiffUtil.ItemCallback<Measurement>() {
    override fun areItemsTheSame(oldItem: Measurement, newItem: Measurement): Boolean = oldItem.date == newItem.date

    override fun areContentsTheSame(oldItem: Measurement, newItem: Measurement): Boolean = oldItem == newItem
}
