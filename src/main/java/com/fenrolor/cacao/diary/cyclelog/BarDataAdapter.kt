/*
 * Shows a list of BarData items in a RecyclerView and picks one of two custom views for each item.
 * getItemViewType maps the item's subtype to a type constant. onCreateViewHolder builds the
 * matching view at full width. onBindViewHolder casts the holder's view back to that class and
 * sets its data and click handling. Every click ends in the single optional listener set through
 * setOnItemClickListener, and ListAdapter uses the given diff callback to compute list updates.
 */
package com.fenrolor.cacao.diary.cyclelog

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cyclelogbars.QuameLorItem
import com.fenrolor.cyclelogbars.model.BarData
import app.quamelor.QuameLorView2

/**
 * The view type chosen per item decides which view class is created, so every item must be
 * SimpleBarData or QuameLorData.
 */
class BarDataAdapter : ListAdapter<BarData, RecyclerView.ViewHolder>(LeafPresenterImpl()) {
    companion object {
        private const val TYPE_SIMPLE_BAR = 0
        private const val TYPE_CYCLE_BAR = 1
    }

    private var onItemClickListener: ((BarData) -> Unit)? = null

    private fun onPregnancyBarClick(data: BarData.SimpleBarData, view: View) {
        onItemClickListener?.invoke(data)
    }

    private fun onQuameLorClick(data: BarData.QuameLorData, view: View) {
        onItemClickListener?.invoke(data)
    }

    fun setOnItemClickListener(listener: ((BarData) -> Unit)?) {
        this.onItemClickListener = listener
    }

    /**
     * The number returned here is the viewType that onCreateViewHolder receives, so both mappings
     * must agree or the casts in onBindViewHolder fail.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is BarData.SimpleBarData -> TYPE_SIMPLE_BAR
        is BarData.QuameLorData -> TYPE_CYCLE_BAR
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        when (val item = getItem(pos)) {
            is BarData.SimpleBarData ->
                (holder.itemView as QuameLorView2).apply {
                    this.data = item
                    // Only PREGNANCY simple bars react to taps. Other simple bars get their
                    // listener cleared because recycled views would otherwise keep the listener of
                    // a previously bound item.
                    when (item.type) {
                        BarData.SimpleBarType.PREGNANCY -> {
                            setOnClickListener { onPregnancyBarClick(item, it) }
                        }
                        else -> setOnClickListener(null)
                    }
                }
            is BarData.QuameLorData ->
                (holder.itemView as QuameLorItem).apply {
                    quameLorData = item
                    setOnClickListener { onQuameLorClick(item, it) }
                }
        }
    }

    /**
     * Any viewType other than the two constants throws, since no view class exists for it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = LayoutViewHolder(view = when (viewType) {
        TYPE_SIMPLE_BAR -> QuameLorView2(parent.context)
        TYPE_CYCLE_BAR -> QuameLorItem(parent.context)
        else -> throw IllegalStateException("View type ($viewType) not supported!")
    }.apply {
        // Each bar spans the list's full width, and its height comes from the view's own
        // measurement.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    })

    /**
     * The holder only wraps the view, and binding reads it back through itemView. Both view
     * classes must be ConstraintLayout subclasses to fit this constructor.
     */
    class LayoutViewHolder(view: ConstraintLayout) : RecyclerView.ViewHolder(view)
}
