/*
 * Shows one tappable icon per entry of icons, in list order, and reports a tap as the icon's id;
 * the selection is a list of ids that is replaced whole, after which every row is rebound.
 */
package com.fenrolor.cacao.periodevents

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cacao.data.model.PeriodEventIcon
import ui.icon.IconItemView

/**
 * The mood or symptom icons to pick from; a tap reports the icon's id, and the ids set through
 * setSelectedItemIds are shown selected.
 */
class OptionsAdapter(
    private val context: Context,
    private val icons: List<PeriodEventIcon>,
    private val listener: OptionClickListener?
) : RecyclerView.Adapter<OptionsAdapter.OptionHolder>() {

    interface OptionClickListener {
        fun onOptionClicked(optionId: Int)
    }

    class OptionHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    private var selectedIds: List<Int> = emptyList()

    fun setSelectedItemIds(ids: List<Int>) {
        /**
         * Copies the ids, so later changes to the caller's list don't change what is shown until
         * the next call.
         */
        selectedIds = ids.toList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OptionHolder(FrameLayout(context))

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val icon = icons[position]
        // Holders are reused, so the previous icon view is removed before this position's view is
        // added; otherwise a recycled row would hold two icons.
        holder.container.removeAllViews()
        holder.container.addView(IconItemView(context, name = icon.name, imageRes = icon.icon, selected = selectedIds.contains(icon.id)))
        holder.container.setOnClickListener { listener?.onOptionClicked(icon.id) }
    }

    override fun getItemCount() = icons.size
}
