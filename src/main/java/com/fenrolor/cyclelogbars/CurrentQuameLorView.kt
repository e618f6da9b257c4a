/*
 * Draws a horizontal cycle bar with ring-shaped end caps and, below it, up to two label boxes. The
 * first shows the period day count at the left, and the second shows the ovulation date, placed
 * along the bar in proportion to its day in the cycle. Setting quameLorData runs updateLayout,
 * which is skipped until onSizeChanged sets sizeReady; it rebuilds barDrawData and the two
 * gradient paints. onDraw reads only those, drawing the bar, then the period overlay and label,
 * then the ovulation marker, label and glow, then the right cap. The ovulation part is laid out
 * only when a period end is also known.
 */
package com.fenrolor.cyclelogbars

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat

import app.cycle.CurrentQuameLorData
import app.cycle.PeriodBarLayout
import app.quamelor.daysBetweenInclusive
import app.quamelor.drawCenteredText

import com.fenrolor.cyclephase.R

class CurrentQuameLorView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(
        context,
        attrs
    ) {

    /**
     * Base color of the bar and its caps; both gradients fade into this same color.
     */
    private val barPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            color = ResourcesCompat.getColor(resources, R.color.current_bar_color, null)
        }

    private val innerPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            color = ResourcesCompat.getColor(resources, R.color.white, null)
        }

    private val periodPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            color = ResourcesCompat.getColor(resources, R.color.red, null)
        }

    /**
     * Zero-length placeholders. updateLayout replaces the period one when a period end is known
     * and the ovulation one when an ovulation day is known.
     */
    private var periodGradientPaint = createLinearPaint(0f, 0f, 0f, 0f)

    private var ovulationGradientPaint = createLinearPaint(0f, 0f, 0f, 0f)

    private val ovulationPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            color = ResourcesCompat.getColor(resources, R.color.green_ovulation, null)
        }

    private val textPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ResourcesCompat.getColor(resources, R.color.white, null)
            textAlign = Paint.Align.CENTER
            textSize = resources.getDimension(R.dimen.text_size_current_cycle_bar)
            typeface = ResourcesCompat.getFont(context, R.font.circular_pro_regular)
        }

    /**
     * Set once the view has a size; any layout before that would work from a width and height of
     * 0.
     */
    private var sizeReady = false
    private var barDrawData: PeriodBarLayout? = null

    /**
     * Each assignment rebuilds the layout and requests a redraw; assigning null clears
     * barDrawData, so nothing is drawn.
     */
    var quameLorData: CurrentQuameLorData? = null
        set(value) {
            field = value
            updateLayout()
            postInvalidate()
        }

    /**
     * Builds one of three layouts: bar only when periodEnd is null, bar plus period label when
     * ovulationDay is null, or all three parts.
     */
    private fun updateLayout() {
        if (!sizeReady) {
            return
        }

        // Cleared first so that null data draws nothing instead of the previous layout.
        barDrawData = null
        quameLorData?.also { data ->

            val top = height.toFloat() - resources.getDimensionPixelSize(R.dimen.cycle_label_height)
            val bottom = height.toFloat()

            val barCornerRadius =
                resources.getDimensionPixelSize(R.dimen.radius_cycle_bar).toFloat()
            val left = 0f
            val right = width.toFloat()
            val circleRadius =
                resources.getDimensionPixelSize(R.dimen.current_bar_circle_radius).toFloat()
            val barHeight =
                resources.getDimensionPixelSize(R.dimen.current_bar_height).toFloat()
            // Inset by circleRadius on each side to leave room for the caps, with its bottom 2 ×
            // circleRadius above the label strip. For example, top 100, barHeight 10 and
            // circleRadius 8 give a bar from y 74 to 84.
            val barRect = RectF(
                left + circleRadius,
                top - barHeight - circleRadius * 2,
                right - circleRadius,
                barHeight + (top - barHeight - circleRadius * 2)
            )

            val periodEnd = data.periodEnd
            if (periodEnd != null) {
                val periodDayCount = daysBetweenInclusive(data.cycleStart, periodEnd)
                val periodDayCountText = resources.getQuantityString(
                    R.plurals.cycle_days,
                    periodDayCount,
                    periodDayCount
                )
                // Label boxes are 1.4 × the measured text width, which leaves padding around the
                // centered text. The period box starts at x 0, not at the bar's inset left edge.
                val periodTextMargin = periodDayCountText.let { textPaint.measureText(it) * 1.4f }
                val periodRect = RectF(left, top, periodTextMargin, bottom)
                val ovulationDay = data.ovulationDay
                if (ovulationDay != null) {
                    val ovulationDateText = ovulationDay.toString("MMM d")
                    val ovulationTextMargin =
                        ovulationDateText.let { textPaint.measureText(it) * 1.4f }
                    // factor is the ovulation day's share of the cycle, capped at 1 so the box
                    // ends at most at x = barRect.width(). For example, day 14 of 28 gives 0.5;
                    // with a bar width of 900, a period box of 150 and an ovulation box of 120,
                    // fertileX = 150 + 630 × 0.5 = 465.
                    val dayCount = daysBetweenInclusive(data.cycleStart, ovulationDay).toFloat()
                    val factor =
                        dayCount / daysBetweenInclusive(data.cycleStart, data.cycleEnd)
                    val fertileX = periodTextMargin +
                        (barRect.width() - periodTextMargin - ovulationTextMargin) *
                        if (factor > 1) 1f else factor
                    val fertileRect = RectF(
                        fertileX,
                        top,
                        fertileX + ovulationTextMargin,
                        bottom
                    )

                    val centerY = (barRect.top + barRect.bottom) * 0.5f
                    // Red fades to the bar color from the bar's left edge to the period box's
                    // right edge; CLAMP holds the end colors outside that span.
                    periodGradientPaint = createLinearPaint(
                        barRect.left,
                        centerY,
                        periodRect.right,
                        centerY
                    )

                    // Radial glow centered on the ovulation box with a radius of half the box
                    // width, green at the center fading to the bar color.
                    ovulationGradientPaint = createRadialPaint(
                        fertileRect.left,
                        centerY,
                        fertileRect.right,
                        centerY
                    )

                    barDrawData = PeriodBarLayout(
                        barRect = barRect,
                        circleRadius = circleRadius,
                        cornerRadius = barCornerRadius,
                        periodText = periodDayCountText,
                        periodRect = periodRect,
                        fertileText = ovulationDateText,
                        fertileRect = fertileRect
                    )
                } else {
                    // Only the period gradient is rebuilt here. ovulationGradientPaint keeps its
                    // last value but is not drawn, because fertileRect stays null.
                    periodGradientPaint = createLinearPaint(
                        barRect.left,
                        barRect.centerY(),
                        periodRect.right,
                        barRect.centerY()
                    )
                    barDrawData = PeriodBarLayout(
                        barRect = barRect,
                        circleRadius = circleRadius,
                        cornerRadius = barCornerRadius,
                        periodText = periodDayCountText,
                        periodRect = periodRect
                    )
                }
            } else {
                barDrawData = PeriodBarLayout(
                    barRect = barRect,
                    circleRadius = circleRadius,
                    cornerRadius = barCornerRadius
                )
            }
        }
    }

    /**
     * Draws a ring: an outer disc in the given paint, then a white disc at 60% of the radius over
     * its center.
     */
    private fun drawCapCircle(canvas: Canvas, cx: Float, cy: Float, radius: Float, paint: Paint) {
        canvas.drawCircle(cx, cy, radius, paint)
        canvas.drawCircle(cx, cy, radius * .6f, innerPaint)
    }

    private fun createRadialPaint(
        x0: Float,
        y0: Float,
        x1: Float,
        y1: Float
    ): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = RadialGradient(
            (x0 + x1) * 0.5f,
            (y0 + y1) * 0.5f,
            (x1 - x0) * 0.5f,
            ResourcesCompat.getColor(resources, R.color.green_ovulation, null),
            ResourcesCompat.getColor(resources, R.color.current_bar_color, null),
            Shader.TileMode.CLAMP
        )
        style = Paint.Style.FILL_AND_STROKE
    }

    private fun createLinearPaint(
        x0: Float,
        y0: Float,
        x1: Float,
        y1: Float
    ): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = LinearGradient(
            x0,
            y0,
            x1,
            y1,
            ResourcesCompat.getColor(resources, R.color.red, null),
            ResourcesCompat.getColor(resources, R.color.current_bar_color, null),
            Shader.TileMode.CLAMP
        )
        style = Paint.Style.FILL_AND_STROKE
    }

    override fun onDraw(canvas: Canvas) {
        // Later shapes paint over earlier ones, so the period and ovulation parts cover the plain
        // bar, and the right cap comes last.
        barDrawData?.also { barLayout ->
            canvas.drawRect(barLayout.barRect, barPaint)

            val centerY =
                (barLayout.barRect.top + barLayout.barRect.bottom) * 0.5f
            // The left cap's center sits half a radius inside the bar's left edge, so the cap
            // overlaps the bar's end.
            drawCapCircle(
                canvas,
                barLayout.barRect.left + barLayout.circleRadius * .5f,
                centerY,
                barLayout.circleRadius,
                barPaint
            )

            val periodRect = barLayout.periodRect
            val periodText = barLayout.periodText

            if (periodRect != null && periodText != null) {
                // Covers the bar with the gradient from its left edge to the period box's right
                // edge; the left cap is then repainted red over the earlier bar-colored one.
                canvas.drawRect(
                    barLayout.barRect.left,
                    barLayout.barRect.top,
                    periodRect.right,
                    barLayout.barRect.bottom,
                    periodGradientPaint
                )
                drawCapCircle(
                    canvas,
                    barLayout.barRect.left + barLayout.circleRadius * .5f,
                    centerY,
                    barLayout.circleRadius,
                    periodPaint
                )
                canvas.drawRoundRect(
                    periodRect,
                    barLayout.cornerRadius,
                    barLayout.cornerRadius,
                    periodPaint
                )
                canvas.drawCenteredText(
                    periodRect,
                    periodText,
                    textPaint
                )

                val fertileRect = barLayout.fertileRect
                val fertileText = barLayout.fertileText

                if (fertileRect != null && fertileText != null) {
                    val cx = (fertileRect.left + fertileRect.right) * .5f
                    val fy = fertileRect.top
                    // ps is negative because top is above bottom, and its size is 15% of the label
                    // height. The square is centered on the box's top-center point.
                    val ps = (fertileRect.top - fertileRect.bottom) * .15f
                    // Rotates about that same point, and the rotate(-45) right after the square
                    // undoes it so later drawing is not turned.
                    canvas.rotate(45f, cx, fy)
                    canvas.drawRect(cx - ps, fy - ps, cx + ps, fy + ps, ovulationPaint)
                    canvas.rotate(-45f, cx, fy)

                    canvas.drawRoundRect(
                        fertileRect,
                        barLayout.cornerRadius,
                        barLayout.cornerRadius,
                        ovulationPaint
                    )
                    canvas.drawCenteredText(
                        fertileRect,
                        fertileText,
                        textPaint
                    )

                    // The glow spans the ovulation box's width across the bar, and a cap circle
                    // marks the ovulation day at the box's horizontal center.
                    canvas.drawRect(
                        fertileRect.left,
                        barLayout.barRect.top,
                        fertileRect.right,
                        barLayout.barRect.bottom,
                        ovulationGradientPaint
                    )
                    drawCapCircle(
                        canvas,
                        cx,
                        centerY,
                        barLayout.circleRadius,
                        ovulationPaint
                    )
                }
            }

            // Mirrors the left cap half a radius inside the right edge; drawn after the overlays,
            // so it always shows in the bar color.
            drawCapCircle(
                canvas,
                barLayout.barRect.right - barLayout.circleRadius * .5f,
                centerY,
                barLayout.circleRadius,
                barPaint
            )
        }
    }

    /**
     * Marks the size as known and lays out any data assigned earlier.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        sizeReady = true
        updateLayout()
    }
}
