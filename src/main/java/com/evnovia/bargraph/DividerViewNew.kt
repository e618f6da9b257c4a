/*
 * Reads the same attributes as DividerView but spaces the lines over the full width. It draws the
 * inner lines centred on their boundaries and insets the two outer edges by half a stroke so each
 * edge stroke lies fully inside the view.
 */
package com.evnovia.bargraph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

class DividerViewNew @JvmOverloads constructor(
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

        // A resource reference replaces the color from getColor.
        getResourceId(R.styleable.DividerView_divider_color, -1).let {
          if (it != -1) paint.color = ContextCompat.getColor(context, it)
        }
        recycle()
      }
    }
  }

  override fun onDraw(canvas: Canvas?) {
    canvas?.apply {
      // The count of gaps is one less than the count of lines.
      val dividerCount = dividerCount - 1
      val screenHeight = height.toFloat()
      val lineStroke = paint.strokeWidth
      val screenWidth = width.toFloat()
      // Unlike DividerView, this value has no lower bound on the divisor.
      val cellWidth = (screenWidth) / dividerCount.toFloat()
      val dividerTopBottom = lineStroke / 2
      val lineWidth = screenWidth

      drawLine(0f, dividerTopBottom, lineWidth, dividerTopBottom, paint)

      val startXPositions = mutableListOf<Float>()
      (1..(dividerCount - 1)).forEach { index ->
        val xPosition = index * cellWidth
        startXPositions.add(xPosition)
      }
      startXPositions.forEach { xPosition ->
        drawLine(xPosition, 0f, xPosition, screenHeight, paint)
      }

      // With divider_count 5, width 100 and stroke 4: cellWidth 25, vertical lines at x = 2, 25,
      // 50, 75 and 98, top line at y = 2.
      drawLine(lineStroke / 2, 0f, lineStroke / 2, screenHeight, paint)

      // cellWidth times the gap count equals the width, so this edge sits half a stroke inside the
      // right side.
      drawLine(
          (cellWidth * dividerCount) - (lineStroke / 2), 0f,
          (cellWidth * dividerCount) - (lineStroke / 2), screenHeight, paint
      )

    }
  }
}
