/*
 * Lists pregnancies in a RecyclerView backed by ListAdapter, so each submitted list is diffed
 * through PregnancyDiffCallback instead of redrawn whole. Each row shows the first child's name,
 * or "Pregnancy" when there is none, above the end date. When a pregnancy has no end date, the row
 * shows an "ongoing" string instead. Taps go to the single listener set through
 * setOnItemClickListener.
 */
package com.fenrolor.cacao.diary.settings

import com.fenrolor.cacao.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleValuePairBinding
import app.quamelor.applyClickableRipple
import com.fenrolor.pdcore.repository.model.Pregnancy

class PregnancyListAdapter : ListAdapter<Pregnancy, PregnancyListAdapter.PregnancyViewHolder>(
    PregnancyDiffCallback()
) {

    // region View Click Handling

    private var onItemClickListener: ((Pregnancy) -> Unit)? = null
    fun setOnItemClickListener(listener: (Pregnancy) -> Unit) {
        onItemClickListener = listener
    }

    // endregion

    // region Creating and binding view-holders

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PregnancyViewHolder {
        val binding = TitleValuePairBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.subtitle.paint.isUnderlineText = true
        binding.root.applyClickableRipple()
        return PregnancyViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: PregnancyViewHolder, position: Int) {
        val item = getItem(position)
        // The click listener is set on every bind so it captures the item now at this position. If
        // no listener was set, taps do nothing.
        holder.binding.root.setOnClickListener { dispatchItemClick(item, it) }
        // A null children list and an empty one both fall back to the literal title.
        holder.binding.title.text = item.children?.firstOrNull()?.name ?: "Pregnancy"
        holder.binding.subtitle.text = item.endDate?.toString("MMM d, YYYY") ?: holder.binding.root.context.getString(R.string.pregnancy_ongoing)
    }

    private fun dispatchItemClick(item: Pregnancy, view: View) {
        onItemClickListener?.invoke(item)
    }

    // endregion

    // region ViewHolder

    class PregnancyViewHolder(
        val binding: TitleValuePairBinding
    ) : RecyclerView.ViewHolder(binding.root)

    // endregion
}
