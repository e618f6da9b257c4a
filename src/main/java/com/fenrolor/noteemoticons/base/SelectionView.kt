/*
 * Base for custom views that show a caption and a horizontally scrolling grid of emoticon items,
 * configured from XML attributes. The constructor inflates the layout and reads the caption and
 * span count. onFinishInflate then installs a horizontal grid manager with that span count, and
 * subclasses install their adapter afterwards using getItems. After each layout pass the manager
 * checks whether the content overflows, and shows or hides a scroll indicator to match.
 */
package com.fenrolor.noteemoticons.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.noteemoticons.R
import com.fenrolor.noteemoticons.adapters.BaseSelectionAdapter
import databinding.SelectionViewBinding
import emoticon.EmoticonItem

abstract class SelectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = SelectionViewBinding.inflate(LayoutInflater.from(context), this, true)
    var spanCount = 1

    init {
        // Read attributes set through xml
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.selectionView, 0, 0)) {
            binding.caption.text = getString(R.styleable.selectionView_caption)
            // Defaults to one row when the attribute is absent; it must be read here because
            // onFinishInflate uses it.
            spanCount = getInt(R.styleable.selectionView_spanCount, 1)
        }
    }

    fun getUserInteracted() = (binding.recyclerView.adapter as BaseSelectionAdapter).userInteracted

    abstract fun getItems(): List<EmoticonItem>

    private fun updateOverScroll() {
        binding.scrollIndicator.visibility = when {
            // Content wider than the visible width means some items are off-screen, so the
            // overscroll glow and the indicator are turned on.
            binding.recyclerView.computeHorizontalScrollRange() > binding.recyclerView.width -> {
                binding.recyclerView.overScrollMode = View.OVER_SCROLL_ALWAYS
                View.VISIBLE
            }
            else -> {
                binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                View.INVISIBLE
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.recyclerView.layoutManager = object : GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false) {
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)
                updateOverScroll()
            }
        }
    }

}
