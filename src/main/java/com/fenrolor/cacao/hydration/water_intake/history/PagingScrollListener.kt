package com.fenrolor.cacao.hydration.water_intake.history

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Threshold paging. The loading flag blocks further onLoadMore calls until the item count grows
 * past the last recorded total.
 */
abstract class PagingScrollListener(
    layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    // The current offset index of data you have loaded
    private var currentPage = 0
    // The total number of items in the dataset after the last load
    private var previousTotal = 0
    // Sets the starting page index
    private var startingPageIndex = 0
    // How many items before the end trigger loading more
    private var visibleThreshold = 5
    // True if we are still waiting for the last set of data to load.
    private var loading = true
    private var layoutManager: RecyclerView.LayoutManager = layoutManager

    // This happens many times a second during a scroll, so be wary of the code you place here.
    // We are given a few useful parameters to help us work out if we need to load some more data,
    // but first we check if we are waiting for the previous load to finish.
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        // Any other layout manager counts as position 0, which only triggers loading while there
        // are fewer than 5 items.
        val lastVisibleItemPosition = when (val layoutManager = layoutManager) {
            is StaggeredGridLayoutManager -> {
                lastVisiblePosition(layoutManager.findLastVisibleItemPositions(null))
            }
            is GridLayoutManager -> {
                layoutManager.findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                layoutManager.findLastVisibleItemPosition()
            }
            else -> 0
        }

        // If the total item count is zero and the previous isn't, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotal) {
            // Runs for any shrink, not only zero. The loading flag is reset only when the list
            // becomes empty.
            currentPage = startingPageIndex
            previousTotal = totalItemCount
            if (totalItemCount == 0) {
                this.loading = true
            }
        }
        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            // With 40 items and last visible index 36, 36 + 5 = 41 > 40, so the next page is
            // requested.
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    // Defines the process for actually loading more data based on page
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    // Returns the largest of the given last visible item positions.
    fun lastVisiblePosition(lastVisibleItemPositions: IntArray): Int {
        // Returns 0 for an empty array.
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

}
