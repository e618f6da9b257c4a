/*
 * Draws a horizontal divider strip below each visible RecyclerView child except the last, on top
 * of the item content. The strip spans the list's width inside its padding. The paint and height
 * are read from resources once, when the decoration is constructed.
 */
package com.fenrolor.cacao.diary.cyclelog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cacao.R

class CycleLogItemDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ResourcesCompat.getColor(context.resources, R.color.cycleLogDivider, null)
    }
    private val dividerHeight = context.resources.getDimension(R.dimen.cycleView_divider_height)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        // The range stops one short of the last child, so no divider follows it. With three
        // children, i takes 0 and 1; with zero or one child the range is empty.
        for (i in 0..parent.childCount - 2) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The strip starts below the child's bottom margin and is dividerHeight tall.
            val top = (child.bottom + params.bottomMargin).toFloat()
            val bottom = top + dividerHeight
            canvas.drawRect(left, top, right, bottom, dividerPaint)
        }
    }
}
