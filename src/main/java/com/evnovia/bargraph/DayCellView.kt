/*
 * Draws one day as a grey ring with a blue arc for the share of the goal reached. The day number
 * sits in the middle unless the cell is compact. setData stores the value, replaces the click
 * listener and redraws, while compact() changes only the measured height.
 */
package com.evnovia.bargraph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.core.content.res.ResourcesCompat
import org.joda.time.LocalDate

/**
 * A day of the month graph: the day number inside a ring that fills with amount / goal. A blank
 * cell (no date) draws nothing and ignores taps.
 */
class DayCellView(
  context: Context,
  private val onDayClick: (date: LocalDate?) -> Unit
) : View(context) {

  private val density = resources.displayMetrics.density
  private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeWidth = 3 * density
  }
  private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    textAlign = Paint.Align.CENTER
    textSize = 12 * density
    typeface = ResourcesCompat.getFont(context, R.font.circular_pro_regular)
  }
  private val bounds = RectF()
  private var day: DayValue? = null
  private var compact = false

  fun setData(value: DayValue) {
    day = value
    setOnClickListener { if (value.date != null) onDayClick(value.date) }
    invalidate()
  }

  /** Smaller cells without the day number, for months laid out over six weeks. */
  fun compact() {
    compact = true
    requestLayout()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val width = MeasureSpec.getSize(widthMeasureSpec)
    // The width is whatever the parent offers. The height is fixed at 48 dp, or 36 dp when
    // compact.
    val height = ((if (compact) 36 else 48) * density).toInt()
    setMeasuredDimension(width, height)
  }

  override fun onDraw(canvas: Canvas) {
    val value = day ?: return
    val date = value.date ?: return
    // The stroke width is subtracted so the ring stays inside the view. For example, a 96 by 96 px
    // cell at density 2 has a 6 px stroke and a radius of 42.
    val radius = minOf(width, height) / 2f - ringPaint.strokeWidth
    bounds.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
    ringPaint.color = Color.LTGRAY
    canvas.drawArc(bounds, 0f, 360f, false, ringPaint)
    // With amount 1.5 and goal 2, the arc sweeps 270 degrees clockwise from 12 o'clock. A goal of
    // 0 draws no arc.
    val progress = if (value.goal > 0) (value.amount / value.goal).coerceIn(0.0, 1.0) else 0.0
    ringPaint.color = Color.rgb(0x1E, 0x88, 0xE5)
    canvas.drawArc(bounds, -90f, (360 * progress).toFloat(), false, ringPaint)
    if (!compact) {
      // Subtracting half of ascent plus descent centres the glyphs vertically in the cell.
      canvas.drawText(date.dayOfMonth.toString(), width / 2f, height / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
    }
  }
}
