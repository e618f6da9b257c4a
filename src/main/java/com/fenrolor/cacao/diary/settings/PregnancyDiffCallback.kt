package com.fenrolor.cacao.diary.settings

import androidx.recyclerview.widget.DiffUtil
import com.fenrolor.pdcore.repository.model.Pregnancy

class PregnancyDiffCallback : DiffUtil.ItemCallback<Pregnancy>() {
    override fun areItemsTheSame(oldItem: Pregnancy, newItem: Pregnancy): Boolean {
        // Items match on both dates and equal children lists. Sizes must match, so one-way
        // containment suffices unless children repeat. If both lists are null, all() yields null
        // and the items count as the same.
        return oldItem.startDate == newItem.startDate &&
            oldItem.endDate == newItem.endDate &&
            oldItem.children?.size == newItem.children?.size &&
            if (oldItem.children?.isEmpty() == true) {
                true
            } else {
                oldItem.children?.all {
                    newItem.children?.contains(it) == true
                } ?: (newItem.children == null)
            }
    }

    override fun areContentsTheSame(oldItem: Pregnancy, newItem: Pregnancy): Boolean {
        // Any field change, including child details, triggers a rebind.
        return oldItem == newItem
    }
}
