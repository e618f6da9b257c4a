/*
 * Shows a category as a vertical RecyclerView driven by a ContentAdapter and passes item and
 * section taps up to callbacks supplied by the host. The adapter is built once in the constructor
 * with listener objects that read the callback fields only when a tap happens, so setListeners can
 * be called before or after setData. setData hands the category data straight to the adapter.
 */
package com.fenrolor.content

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.cards.ContentAdapter
import com.fenrolor.content.models.ContentCategoryData
import com.fenrolor.content.models.ContentItem
import com.fenrolor.content.models.ContentSection
import kotlinx.android.synthetic.main.view_category.view.*

class CategoryView : FrameLayout {
    private var onClickListener: ((ContentItem) -> Unit)? = null
    private var onSectionClickListener: ((ContentSection) -> Unit)? = null
    private val adapter: ContentAdapter
    private var viewName = "category_view"

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflate(context, R.layout.view_category, this)

        // createItemListener and createSectionListener are only called here, and they capture this
        // view rather than the current callbacks.
        adapter = ContentAdapter(
            context,
            createItemListener(),
            createSectionListener()
        )
        categoryContainerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        categoryContainerView.adapter = adapter
    }

    private fun createItemListener() = object : ContentAdapter.ContentItemListener {
        override fun onItemClick(item: ContentItem) {
            // Because of the safe call, a tap that arrives before setListeners is dropped.
            onClickListener?.invoke(item)
        }
    }

    private fun createSectionListener() = object : ContentAdapter.ContentSectionListener {
        override fun onSectionClick(section: ContentSection) {
            onSectionClickListener?.invoke(section)
        }
    }

    fun setListeners(
        _onClickListener: (ContentItem) -> Unit,
        _onSectionClickListener: (ContentSection) -> Unit
    ) {
        onClickListener = _onClickListener
        onSectionClickListener = _onSectionClickListener
    }

    fun setData(data: ContentCategoryData) {
        adapter.setData(data)
    }

    fun setViewName(value: String) {
        viewName = value
    }

    companion object {
    }
}
