/*
 * Draws one horizontal cycle row: a faint rounded cycle bar with its day count at the right end.
 * The row can add a pink period bar with its day count, and a green fertile-window bar labelled
 * with the ovulation date. Setting quameLorData, or the first onSizeChanged, runs updateBars,
 * which turns the dates into pixel rectangles and strings and stores them in bars. onDraw only
 * paints what bars holds. Geometry depends on width and height, so nothing is built until the view
 * has been sized, and null data clears bars so nothing is drawn.
 */
package com.fenrolor.cyclelogbars

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.cycle.CycleLabelLayout
import app.quamelor.daysBetweenInclusive
import app.quamelor.max3
import com.fenrolor.cyclelogbars.model.BarData
import com.fenrolor.cyclephase.R
import kotlin.math.max
import kotlin.math.min

class QuameLorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Each assignment, null included, rebuilds bars and schedules a redraw; postInvalidate may
     * also be called from a non-UI thread.
     */
    var quameLorData: BarData.QuameLorData? = null
        set(value) {
            field = value
            updateBars()
            postInvalidate()
        }

    /**
     * An alpha of 70 out of 255 keeps the cycle bar faint beneath the period and fertile bars that
     * onDraw paints over it.
     */
    private val cyclePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ResourcesCompat.getColor(resources, R.color.cp_light_purple, null)
        alpha = 70
    }

    private val pinkPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ResourcesCompat.getColor(resources, R.color.cp_pink, null)
    }

    private val ovulationPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ResourcesCompat.getColor(resources, R.color.green_ovulation, null)
    }

    /**
     * Paints the fertile label, and its measureText also sizes the period and fertile bars in
     * updateBars.
     */
    private val whiteTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ResourcesCompat.getColor(resources, R.color.white, null)
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.text_size_cycle_bar)
        typeface =
            ResourcesCompat.getFont(context, R.font.circular_pro_regular)
    }

    private val boldTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ResourcesCompat.getColor(resources, R.color.white, null)
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.text_size_cycle_bar)
        typeface = ResourcesCompat.getFont(context, R.font.circular_pro_bold)
    }

    private val blackTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ResourcesCompat.getColor(resources, R.color.black, null)
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.text_size_cycle_bar)
        typeface = ResourcesCompat.getFont(context, R.font.circular_pro_bold)
    }

    private val dayTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ResourcesCompat.getColor(resources, R.color.days_color, null)
        textAlign = Paint.Align.LEFT
        textSize = resources.getDimension(R.dimen.text_size_cycle_bar_days)
        typeface =
            ResourcesCompat.getFont(context, R.font.circular_pro_medium)
    }

    /**
     * Stays false until the first onSizeChanged. Before that, width and height are 0 and
     * updateBars does nothing, so data set early is kept and laid out once the view is sized.
     */
    private var sized = false

    /**
     * Rectangles and texts precomputed for onDraw; null when there is no data or the view has not
     * been sized.
     */
    private var bars: CycleLabelLayout? = null

    private fun updateBars() {
        if (!sized) {
            return
        }
        // Cleared first so that null data leaves nothing to draw.
        bars = null
        // The returns inside this inline let leave updateBars itself, each after storing the
        // layout for whatever parts of the data are present.
        quameLorData?.let { d ->
            val noDataText = context.getString(R.string.no_data)
            // maxDays is the day count that fills the bar width: 0 or negative gives 45, 30 stays
            // 30, and 60 is capped to 45.
            val maxDays = min(d.maxBarLengthInDays.takeIf { it > 0 } ?: MAX_DAYS, MAX_DAYS)
            val barEndMargin = resources.getDimensionPixelSize(R.dimen.end_margin_cycle_bar).toFloat()
            val barHeight = resources.getDimensionPixelSize(R.dimen.height_cycle_bar).toFloat()
            val barTop = (height - barHeight) / 2
            val barBottom = (height + barHeight) / 2
            val cornerRadius = resources.getDimensionPixelSize(R.dimen.radius_cycle_bar).toFloat()
            // Example: width 1000, barEndMargin 100 and maxDays 45 give dayWidth 20; a cycle drawn
            // as maxDays days then ends exactly at the right edge, because cycleRect adds
            // barEndMargin back.
            val dayWidth = (width - barEndMargin) / maxDays
            val textMargin = resources.getDimensionPixelSize(R.dimen.text_margin).toFloat()
            val lengthInt = daysBetweenInclusive(d.cycleStart, d.cycleEnd)
            // The cycle is clamped to 7..maxDays for drawing only, so 3 days draws as 7, and 50
            // with maxDays 45 draws as 45, while lengthText keeps the unclamped count.
            val length = when {
                (lengthInt < MIN_CYCLE_DAYS) -> MIN_CYCLE_DAYS
                (lengthInt <= maxDays) -> lengthInt
                else -> maxDays
            }
            val cycleWidth = length * dayWidth
            // The extra barEndMargin leaves part of the cycle bar to the right of the period and
            // fertile bars, which are capped at cycleWidth, for the right-aligned length text.
            val cycleRect = RectF(0f, barTop, barEndMargin + cycleWidth, barBottom)
            val lengthText = lengthInt.toString()

            // The five-argument layout leaves the period and fertile parts null, which onDraw
            // treats as the cue to draw noDataText.
            if (d.periodEnd == null) {
                // No period bar to draw, cycle bar only
                bars = CycleLabelLayout(
                    textMargin, cornerRadius,
                    cycleRect, lengthText, noDataText
                )
                return
            }

            val periodLengthInt = daysBetweenInclusive(d.cycleStart, d.periodEnd)
            val periodText = periodLengthInt.toString()
            // The period bar is drawn 2 days longer than the period when that still stays below
            // maxDays. With maxDays 30: 5 becomes 7, 28 and 29 both become 29, and 30 or more is
            // unchanged.
            val periodLength = when {
                (periodLengthInt + 2 < maxDays) -> periodLengthInt + 2
                (periodLengthInt < maxDays) -> maxDays - 1 // Bound period bar by cycle length
                else -> periodLengthInt
            }
            // Width is at least the period text width plus one corner radius so the label fits,
            // but never past cycleWidth; for example, 7 days at 20 px is 140 px.
            val periodWidth = min((periodLength * dayWidth).coerceAtLeast(whiteTextPaint.measureText(periodText) + cornerRadius), cycleWidth)
            val periodRect = RectF(0f, barTop, periodWidth, barBottom)

            if (d.fertilityData == null) {
                // No fertility information
                bars = CycleLabelLayout(
                    textMargin, cornerRadius,
                    cycleRect, lengthText, noDataText,
                    periodText, periodRect
                )
                return
            }

            val encircleDay = 1

            val fertileStart = d.fertilityData.fertileStart
            val fertileEnd = d.fertilityData.fertileEnd
            val ovulation = d.fertilityData.ovulationDay

            val fertileOffset = 2

            // With dayWidth 20, a day count of 12 from cycleStart to fertileStart gives (12 − 1 +
            // 2) × 20 = 260 px. A window count of 6 then gives fertilityWidth 260 + (6 + 2) × 20 =
            // 420 px. Both are measured from x = 0, not from the period bar.
            val daysToFertilityStart = (daysBetweenInclusive(d.cycleStart, fertileStart) - encircleDay + fertileOffset) * dayWidth
            val fertilityWidth = daysToFertilityStart + ((daysBetweenInclusive(fertileStart, fertileEnd) + fertileOffset) * dayWidth)
            // left never starts inside the period bar, and right never falls to the left of left.
            val left = max(daysToFertilityStart, periodRect.right)
            val right = max(left, fertilityWidth)
            // Joda pattern: abbreviated month name followed by day of month.
            val ovulationDateText = ovulation.toString("MMM d")
            val ovulationTextWidth = whiteTextPaint.measureText(ovulationDateText) + cornerRadius
            // right2 widens the bar to fit the ovulation label and to clear the period bar, then
            // caps it at cycleWidth. Continuing the example with label width 80, period right 140
            // and cycleWidth 560: max3 of 340, 420 and 140 gives 420, which is under 560.
            val right2 = min(max3(left + ovulationTextWidth, right, periodRect.right), cycleWidth)
            // When the cap leaves less than the label width, left2 moves left to keep that width
            // but not into the period bar. With cycleWidth 300, right2 is 300 and 260 > 220, so
            // left2 = max(220, 140) = 220. Otherwise left2 stays at left, 260 in the example.
            val left2 = if (left > right2 - ovulationTextWidth) max(right2 - ovulationTextWidth, periodRect.right) else max(left, periodRect.right)
            val fertilityRect = RectF(left2, barTop, right2, barBottom)

            bars = CycleLabelLayout(
                textMargin, cornerRadius,
                cycleRect, lengthText, noDataText,
                periodText, periodRect,
                ovulationDateText, fertilityRect
            )
        }
    }

    /**
     * The three text helpers use the rect only horizontally; the baseline comes from the view
     * height, which lines up with the rects because they are centred vertically.
     */
    private fun drawCenteredText(canvas: Canvas, rect: RectF, text: String, paint: Paint) {
        canvas.drawText(text, (rect.left + rect.right) / 2, baselineFor(paint), paint)
    }

    private fun drawLeftText(canvas: Canvas, rect: RectF, text: String, textMargin: Float, paint: Paint) {
        canvas.drawText(text, rect.left + textMargin, baselineFor(paint), paint)
    }

    private fun drawRightText(canvas: Canvas, rect: RectF, text: String, textMargin: Float, paint: Paint) {
        canvas.drawText(text, rect.right - textMargin, baselineFor(paint), paint)
    }

    /**
     * Example: height 40, textSize 20 and descent 5 give 60 / 2 − 0.9 × 5 = 25.5.
     */
    private fun baselineFor(paint: Paint): Float {
        val heightTotal = height + paint.textSize
        val baselineFraction = 0.9f
        return (heightTotal / 2.0f) - baselineFraction * paint.descent()
    }

    /**
     * Paint order matters: the cycle bar first, then the period bar over its left part, then the
     * fertile bar, each label after its own bar so it stays visible.
     */
    override fun onDraw(canvas: Canvas) {
        bars?.let { bars ->
            // This will always happen -- draw the cycle bar first
            canvas.drawRoundRect(bars.cycleRect, bars.cornerRadius, bars.cornerRadius, cyclePaint)

            // Draw the cycle days number, on the right of the rect
            drawRightText(canvas, bars.cycleRect, bars.lengthText, bars.textMargin, blackTextPaint)

            if (bars.periodRect == null || bars.periodText == null) {
                // No period information, draw the no-data text instead
                drawLeftText(canvas, bars.cycleRect, bars.noDataText, bars.textMargin, dayTextPaint)
                return
            }

            // Draw the period bar and its length in days as text on the left
            canvas.drawRoundRect(bars.periodRect, bars.cornerRadius, bars.cornerRadius, pinkPaint)
            drawLeftText(canvas, bars.periodRect, bars.periodText, bars.textMargin, boldTextPaint)

            if (bars.fertileText == null || bars.fertileRect == null) {
                // No fertility information
                return
            }

            // We have fertility information, so draw the fertileRect
            canvas.drawRoundRect(bars.fertileRect, bars.cornerRadius, bars.cornerRadius, ovulationPaint)
            drawCenteredText(canvas, bars.fertileRect, bars.fertileText, whiteTextPaint)
        }
    }

    /**
     * Rebuilds bars from the new width and height, and from now on lets quameLorData assignments
     * build layouts too.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        sized = true
        updateBars()
    }

    companion object {
        /**
         * MAX_DAYS caps how many days the full width stands for; MIN_CYCLE_DAYS is the shortest
         * cycle bar drawn.
         */
        private const val MAX_DAYS = 45
        private const val MIN_CYCLE_DAYS = 7
    }
}
