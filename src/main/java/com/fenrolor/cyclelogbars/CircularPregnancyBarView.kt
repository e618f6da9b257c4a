/*
 * Draws a circular timeline. It has 40 dots spaced 9° apart starting at the top of the circle, an
 * arc from the top sweeping clockwise by 9° per elapsed day or week, and a marker where the arc
 * ends. setData stores the start date, current date and day/week mode, then recomputes geometry
 * and posts a redraw. onSizeChanged recomputes geometry on resize. computeLayout writes the shared
 * fields (radius, bounds, sweep, dot positions) and onDraw only reads them, so any change to dates
 * or size must pass through computeLayout before drawing.
 */
package com.fenrolor.cyclelogbars

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import com.fenrolor.cyclephase.R

import org.joda.time.Days
import org.joda.time.LocalDate

import app.quamelor.dpToPx
import app.quamelor.drawDot
import app.quamelor.resolveColor

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class CircularPregnancyBarView : View {

    /**
     * Angles are in degrees, with 0° at three o'clock and growing clockwise on screen, so 40 dots
     * × 9° cover exactly the full 360°.
     */
    companion object {
        private const val BAR_FULL_CIRCLE_ANGLE = 360f
        private const val BAR_MARGIN_FACTOR = 0.125f
        private const val DOT_ANGLE = 9f
        private const val DOT_COUNT = 40
        private const val DOT_RADIUS_FACTOR = 0.115f
        private const val STROKE_WIDTH_MARKER_FACTOR = .5f
        private const val STROKE_WIDTH_START_DOT_FACTOR = .4f
        private const val TIME_CARD_DOT_RADIUS_FACTOR = 1.9f
    }

    private val dotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Stroked paint used only for the end-of-arc marker.
     */
    private val markerPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = resources.getDimension(R.dimen.current_day_circle_width).dpToPx
            style = Paint.Style.STROKE
            color = context.resolveColor(R.color.black)
        }

    /**
     * Its stroke width is the base for every size in this view: dots, the start dot and the marker
     * are all fractions of it.
     */
    private val arcPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 0.5f * resources.getDimension(R.dimen.circle_cycle_bar_width).dpToPx
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            color = context.resolveColor(R.color.white)
        }

    /**
     * Layout state written by computeLayout; dotRadius is the radius of the circle the dots sit
     * on, not the size of a dot.
     */
    private var dotMargin = 0f
    private var dotRadius = 0f
    private var dotAngleStep = 0f
    private var sweepAngle = 0f

    private var circleBounds = RectF()
    private var dotPositions = listOf<PointF>()
    private var showDaily = false
    private var startDate: LocalDate = LocalDate.now()
    private var currentDate: LocalDate = LocalDate.now()

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    private fun drawTimelineDot(
        point: PointF,
        canvas: Canvas,
        @ColorInt dotColor: Int,
        isBigDot: Boolean
    ) {
        canvas.drawDot(
            point,
            arcPaint.strokeWidth * DOT_RADIUS_FACTOR * (if (isBigDot) TIME_CARD_DOT_RADIUS_FACTOR else 1f),
            dotPaint.apply { color = dotColor }
        )
    }

    private fun pointOnCircle(startAngle: Float): PointF = PointF(
        width * .5f + dotRadius * cos((startAngle * PI / 180.0)).toFloat(),
        height * .5f + dotRadius * sin((startAngle * PI / 180.0)).toFloat()
    )

    /**
     * Returns how many 9° steps the arc covers. Day mode counts the start date itself, so the same
     * day gives 1. Week mode counts whole weeks only, so 20 days gives 2.
     */
    private fun elapsedUnits(date: LocalDate): Int {
        return if (showDaily) {
            Days.daysBetween(startDate, date).days + 1                   // elapsed days
        } else {
            Days.daysBetween(startDate, date).toStandardWeeks().weeks    // elapsed weeks
        }
    }

    /**
     * Uses only the width, so the circle is sized as if the view were square. With width 400 the
     * margin is 50, the bounds run from 50 to 350 and dotRadius is 150.
     */
    private fun computeLayout() {
        dotMargin = width * BAR_MARGIN_FACTOR
        circleBounds = RectF(dotMargin, dotMargin, width - dotMargin, width - dotMargin)
        dotRadius = (width - 2 * dotMargin) * .5f

        dotAngleStep = DOT_ANGLE

        val elapsedUnits = elapsedUnits(currentDate)

        // Capped at 351° so the arc ends at most on the last dot (index 39) instead of wrapping
        // back onto the first. For example, 10 weeks gives 90° and 45 weeks is cut to 351°.
        sweepAngle = (dotAngleStep * elapsedUnits).coerceAtMost(BAR_FULL_CIRCLE_ANGLE - dotAngleStep)

        // 270° is the top of the circle, where both the arc and dot 0 begin.
        val startAngle = BAR_FULL_CIRCLE_ANGLE * 0.75f

        dotPositions = (0 until DOT_COUNT).map { dotIndex ->
            pointOnCircle(
                startAngle + dotIndex * dotAngleStep
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        // dotPositions stays empty until the first layout or setData, so the arc and start dot are
        // skipped before then.
        val startPoint = dotPositions.firstOrNull()
        if (startPoint != null) {
            // dotPaint is shared with drawTimelineDot, which overwrites its color, so the
            // start-dot color has to be set again on every frame.
            dotPaint.color = context.resolveColor(R.color.coral_semitransparent)

            canvas.drawArc(
                circleBounds,
                BAR_FULL_CIRCLE_ANGLE * .75f,
                sweepAngle,
                false,
                arcPaint
            )

            // A radius of 0.4 × stroke is larger than dot 0's 0.115 × 1.9 ≈ 0.22 × stroke. Dot 0
            // is drawn over it afterwards, so this shows as a semi-transparent halo around the
            // first dot.
            canvas.drawDot(
                startPoint,
                arcPaint.strokeWidth * STROKE_WIDTH_START_DOT_FACTOR,
                dotPaint
            )
        }

        dotPositions.forEachIndexed { index, point ->
            // enlarge only the first dot in the day view, and the phase start dots in the week view
            val isBigDot =
                (if (showDaily) index == 0 else index in listOf(0, 12, 26))
            // In week mode, dots 0–11, 12–25 and 26–39 get three different colors; day mode gives
            // every dot the same color.
            val dotColor = if (showDaily || index < 12) {
                if (showDaily) R.color.cp_coral_30 else R.color.wellness_activity
            } else {
                if (index < 26) R.color.period_lutheal
                else R.color.green_ovulation
            }
            drawTimelineDot(point, canvas, context.resolveColor(dotColor), isBigDot)
        }

        // Drawn last so the marker sits above the arc and dots; its angle, 270° + sweep, matches
        // the arc's end.
        canvas.drawDot(
            pointOnCircle(BAR_FULL_CIRCLE_ANGLE * .75f + sweepAngle),
            arcPaint.strokeWidth * STROKE_WIDTH_MARKER_FACTOR,
            markerPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        computeLayout()
    }

    /**
     * Before the view has a size, width is 0 and the geometry computed here collapses to zeros;
     * onSizeChanged recomputes it once the size is known.
     */
    fun setData(startDate: LocalDate, currentDate: LocalDate, showDaily: Boolean) {
        this.startDate = startDate
        this.currentDate = currentDate
        this.showDaily = showDaily
        computeLayout()
        postInvalidate()
    }
}
