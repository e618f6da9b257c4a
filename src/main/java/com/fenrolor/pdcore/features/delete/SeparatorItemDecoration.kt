/*
 * Draws a filled grey strip, as tall as the setting-item margin dimension, just below each visible
 * child except the last. Each strip spans the RecyclerView's width inside its horizontal padding.
 */
package com.fenrolor.pdcore.features.delete

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.pdcore.R

class SeparatorItemDecoration(context: Context) :
    RecyclerView.ItemDecoration() {

    private val dividerPaint: Paint
    private val dividerHeight: Float

    init {
        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dividerPaint.style = Paint.Style.FILL_AND_STROKE
        dividerPaint.color = ResourcesCompat.getColor(
            context.resources,
            R.color.grey_separator,
            null
        )
        dividerHeight = context.resources.getDimension(R.dimen.pdcore_margin_setting_item)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // The range stops at childCount - 2, so no strip follows the last visible child. With 0 or
        // 1 children the range is empty.
        for (i in 0..parent.childCount - 2) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The strip starts at the outer edge of the child's bottom margin and is drawn on top
            // of the children.
            val top = (child.bottom + params.bottomMargin).toFloat()
            val bottom = top + dividerHeight
            canvas.drawRect(left.toFloat(), top, right.toFloat(), bottom, dividerPaint)
        }
    }
}
