/*
 * Shows a category's content items as a vertical list of cards and forwards card taps to a
 * callback set by the caller. The adapter gets a listener object that reads clickListener at tap
 * time, so setClickListeners works whether it is called before or after setData. setData hands the
 * category's items to the adapter, which init attaches to the RecyclerView once.
 */
package com.fenrolor.content

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenrolor.content.models.ContentCategoryData
import com.fenrolor.content.models.ContentItem

import app.content.cards.ContentAdapter
import app.content.cards.LayoutCardAdapter

open class SectionView @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var clickListener: ((contentItem: ContentItem) -> Unit)? = null
    /**
     * Every item uses the small single-card layout.
     */
    private val adapter: LayoutCardAdapter = LayoutCardAdapter(context, createItemListener(), R.layout.card_small_single)

    private var viewName: String = "section_view"
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        View.inflate(context, R.layout.view_section, this)

        (findCachedView(R.id.sectionContainerView) as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        (findCachedView(R.id.sectionContainerView) as RecyclerView).adapter = adapter
    }

    private fun createItemListener(): ContentAdapter.ContentItemListener {
        return object : ContentAdapter.ContentItemListener {
            override fun onItemClick(contentItem: ContentItem) {
                // Taps before setClickListeners is called are dropped.
                clickListener?.invoke(contentItem)
            }
        }
    }

    fun setClickListeners(_onClickListener: (contentItem: ContentItem) -> Unit) {
        clickListener = _onClickListener
    }

    fun setData(data: ContentCategoryData) {
        // Only the category's items reach the adapter.
        adapter.setItems(data.items)
    }

    fun setViewName(value: String) {
        viewName = value
    }

    // Looks up a child view by id and caches it for later lookups
    fun findCachedView(id: Int): View? {
        // A missing id returns null and is not cached, so the next call searches again.
        return viewCache.getOrElse(id) {
            this.findViewById<View>(id)
                ?.also { viewCache[id] = it }
        }
    }
}
