/*
 * A ViewPager whose touch paging can be switched off: when disabled, both touch handlers return
 * false, so swipes are neither intercepted nor consumed, while setting currentItem from code still
 * changes pages.
 */
package com.fenrolor.cacao.content.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ProgramsViewPager(context:Context, attrs: AttributeSet): ViewPager(context, attrs) {

    /**
     * Starts true, so paging works until disabled.
     */
    private var pagingEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled)
            super.onInterceptTouchEvent(event)
        else
            false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled)
            super.onTouchEvent(event)
        else
            false
    }

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

}
