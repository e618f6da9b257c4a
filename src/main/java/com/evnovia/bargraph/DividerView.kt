/*
 * Draws a horizontal line along the top and divider_count evenly spaced vertical lines below it,
 * all with one paint set from XML attributes. Without attributes the count is 0, so only the top
 * line is drawn.
 */
package com.evnovia.bargraph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

class DividerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : View(context, attrs) {

  private val paint = Paint()
  private var dividerCount: Int = 0

  init {
    if (attrs != null) {
      context.obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0).apply {
        dividerCount = getInt(R.styleable.DividerView_divider_count, 0)
        paint.strokeWidth =
            getDimensionPixelSize(R.styleable.DividerView_divider_width, 0).toFloat()
        paint.color = getColor(R.styleable.DividerView_divider_color, Color.BLACK)

        // A color given as a resource reference overrides the value from getColor and is resolved
        // through ContextCompat.
        getResourceId(R.styleable.DividerView_divider_color, -1).let {
          if (it != -1) paint.color = ContextCompat.getColor(context, it)
        }
        // The TypedArray is released only after the last attribute read.
        recycle()
      }
    }
  }

  override fun onDraw(canvas: Canvas?) {
    canvas?.apply {
      // The count of gaps is one less than the count of lines.
      val dividerCount = dividerCount - 1
      val height = height.toFloat()
      val lineStroke = paint.strokeWidth
      // With divider_count 5, width 104 and stroke 4: 4 gaps of 25, lines at x = 2, 27, 52, 77 and
      // 102; coerceAtLeast(1) keeps a count of 1 from dividing by zero.
      val cellWidth = (width - lineStroke) / dividerCount.coerceAtLeast(1)

      val lineWidth = width - lineStroke

      drawLine(0f, lineStroke / 2, lineWidth, lineStroke / 2, paint)

      val startXPositions = mutableListOf<Float>()
      (0..dividerCount).forEach { index ->
        val xPosition = (index * cellWidth) + (lineStroke / 2)
        startXPositions.add(xPosition)
      }
      startXPositions.forEach { xPosition ->
        drawLine(xPosition, 0f, xPosition, height, paint)
      }
    }
  }
}
