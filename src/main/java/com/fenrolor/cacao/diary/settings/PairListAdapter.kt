/*
 * Shows a fixed list of string pairs in a RecyclerView. Each row is inflated from the title/value
 * layout, with the first string as the title and the second as an underlined subtitle. Callers
 * replace the whole list through setItems, which redraws every row. Rows have no click handling.
 */
package com.fenrolor.cacao.diary.settings

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleValuePairBinding

class PairListAdapter : RecyclerView.Adapter<PairListAdapter.PairViewHolder>() {

    private var items: List<Pair<String, String>> = listOf()

    // region Creating and binding views

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairViewHolder {
        val binding = TitleValuePairBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        // The underline is set once when a row is inflated, so recycled holders keep it without
        // extra work at bind time.
        binding.subtitle.paint.isUnderlineText = true
        return PairViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PairViewHolder, position: Int) {
        val item = items.getOrNull(position) ?: return
        holder.binding.title.text = item.first
        holder.binding.subtitle.text = item.second
    }

    // endregion

    // region Data

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newData: List<Pair<String, String>>) {
        items = newData
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // endregion

    // region ViewHolder

    class PairViewHolder(
        val binding: TitleValuePairBinding
    ) : RecyclerView.ViewHolder(binding.root)

    // endregion
}
