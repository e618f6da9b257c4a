/*
 * Lists QuameLorData entries as title and subtitle rows. The subtitle shows the cycle's date
 * range, and the title shows the ovulation day when one exists. Tapping a row passes its item to
 * the optional listener set through setOnItemClickListener, and ListAdapter uses the given diff
 * callback for updates.
 */
package com.fenrolor.cacao.diary.cyclelog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cyclelogbars.model.BarData
import app.quamelor.applyClickableRipple
import app.binding.TitleSubtitleTextBinding

class PeriodRangeAdapter : ListAdapter<BarData.QuameLorData, PeriodRangeAdapter.PeriodViewHolder>(MvpBinding()) {

    private var onItemClickListener: ((BarData.QuameLorData) -> Unit)? = null

    private fun onPeriodClick(periodRange: BarData.QuameLorData, view: View) {
        onItemClickListener?.invoke(periodRange)
    }

    fun setOnItemClickListener(listener: ((BarData.QuameLorData) -> Unit)?) {
        this.onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: PeriodViewHolder, pos: Int) {
        val item = getItem(pos)
        // The click listener is replaced on every bind so it always captures the item currently
        // shown in the row.
        holder.binding.root.setOnClickListener { onPeriodClick(item, it) }
        // The separator is an en dash, and only the end date carries the year.
        holder.binding.subtitle.text = item.cycleStart.toString("MMM d") + " \u2013 " + item.cycleEnd.toString("MMM d, yyyy")

        val title = holder.binding.title
        // run returns Unit, which is non-null, so the elvis branch runs only when fertilityData or
        // ovulationDay is null. Either branch sets the visibility, which resets recycled rows.
        item.fertilityData
            ?.ovulationDay
            ?.run {
                title.text = toString("MMM d")
                title.visibility = View.VISIBLE
            } ?: run {
            title.visibility = View.GONE
        }
    }

    /**
     * The ripple is applied once per created holder, not on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PeriodViewHolder(
        binding = TitleSubtitleTextBinding.inflate(
            LayoutInflater.from(parent.context), parent, /* attachToRoot = */false
        ).also { it.root.applyClickableRipple() }
    )

    class PeriodViewHolder(
        val binding: TitleSubtitleTextBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
