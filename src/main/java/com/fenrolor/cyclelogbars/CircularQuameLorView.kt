/*
 * Draws a cycle as a 300° ring of day dots with a progress arc, period and fertile markers, a
 * current-day ring and two pointer labels. Setting data or changing size runs updateLayout, which
 * turns the dates in data into angles, screen points and label boxes held in fields. onDraw only
 * reads those fields and paints them back to front, so later marks cover earlier ones. setBarWidth
 * changes the arc stroke, and every dot and marker radius is derived from that stroke.
 * updateLayout has to run after the view has a size and before drawing, because onDraw reads
 * lateinit locations that it fills.
 */
package com.fenrolor.cyclelogbars

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.quamelor.drawCenteredText
import app.quamelor.drawDot as drawCircleAt
import app.quamelor.dpToPx
import app.quamelor.resolveColor
import com.fenrolor.cyclelogbars.model.BarData
import com.fenrolor.cyclephase.R
import kotlin.comparisons.maxOf
import kotlin.math.cos
import kotlin.math.sin
import kotlin.properties.Delegates
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.ReadablePartial

class CircularQuameLorView : View {
  /**
   * Angles use the Canvas convention: 0° points right and angles grow clockwise. Starting at -60°
   * and sweeping 300° ends at 240°, which leaves a 60° gap centred on the top of the circle.
   */
  private val startAngle = -60f
  private val maxSweep = 300f

  /**
   * Kotlin runs property initializers after the View super constructor, so resources is already
   * usable here.
   */
  private val labelHeight: Float = resources.getDimensionPixelSize(R.dimen.cycle_label_height).toFloat()
  private val radius: Float = resources.getDimensionPixelSize(R.dimen.radius_cycle_bar).toFloat()

  private val currentDayPaint: Paint
  private val arcPaint: Paint
  private val periodArcPaint: Paint
  private val dotPaint: Paint
  private val centerPaint: Paint
  private val startLabelPaint: Paint
  private val ovulationLabelPaint: Paint
  private val textPaint: Paint

  private var arcRect = RectF()

  /**
   * Length in degrees of the filled progress arc. It is only recomputed when noDataDays is null.
   */
  private var progressSweep = 0f

  private var padding = 0f
  private var arcRadius = 0f
  private var dayCount = 0
  /**
   * Degrees between neighbouring day dots, which is maxSweep divided by dayCount.
   */
  private var dayStep = 0f

  private var startLabel = ""
  private var ovulationLabel = ""
  private var startLabelWidth = 0f
  private var ovulationLabelWidth = 0f

  private var startLabelRect: RectF? = null
  private var ovulationLabelRect: RectF? = null

  private lateinit var dateLocation: PointF
  private lateinit var cycleStartLocation: PointF
  private lateinit var ovulationLocation: PointF
  private lateinit var fertileDaysLocations: List<PointF>
  private lateinit var periodDaysLocations: List<PointF>

  /**
   * Holds dayCount + 1 entries, one per day including both ends, in ring order from startAngle.
   */
  private var dayPoints: List<Pair<LocalDate, PointF>> = emptyList()

  /**
   * Any assignment, even of an equal value, recomputes the layout and schedules a redraw.
   * postInvalidate allows the assignment to come from a non-UI thread.
   */
  var data: BarData.QuameLorData by Delegates.observable(BarData.QuameLorData.createDefault()) { _, _, _ ->
    updateLayout()
    postInvalidate()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    currentDayPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = context.resources.getDimension(R.dimen.current_day_circle_width).dpToPx
        style = Paint.Style.STROKE
        color = context.resolveColor(R.color.black)
      }

    arcPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = context.resolveColor(R.color.white)
      }

    periodArcPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = context.resolveColor(R.color.pink)
      }

    dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    startLabelPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ResourcesCompat.getColor(resources, R.color.cp_pink, null)
      }

    ovulationLabelPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ResourcesCompat.getColor(resources, R.color.green_ovulation, null)
      }

    textPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ResourcesCompat.getColor(resources, R.color.white, null)
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.text_size_current_cycle_bar)
        typeface = ResourcesCompat.getFont(context, R.font.circular_pro_regular)
      }
  }

  /**
   * Builds the same paints as the two-argument constructor.
   */
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    currentDayPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = context.resources.getDimension(R.dimen.current_day_circle_width).dpToPx
        style = Paint.Style.STROKE
        color = context.resolveColor(R.color.black)
      }

    arcPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = context.resolveColor(R.color.white)
      }

    periodArcPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = context.resolveColor(R.color.pink)
      }

    dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    centerPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
      }

    startLabelPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ResourcesCompat.getColor(resources, R.color.cp_pink, null)
      }

    ovulationLabelPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ResourcesCompat.getColor(resources, R.color.green_ovulation, null)
      }

    textPaint =
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ResourcesCompat.getColor(resources, R.color.white, null)
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.text_size_current_cycle_bar)
        typeface = ResourcesCompat.getFont(context, R.font.circular_pro_regular)
      }
  }

  private fun drawDot(center: PointF, canvas: Canvas, dotColor: Int) {
    // The dot size follows the bar width: a 20px stroke gives dots with a 2.3px radius. This
    // method overwrites the color of the shared dotPaint.
    val dotRadius = arcPaint.strokeWidth * 0.115f
    val paint = dotPaint
    paint.color = dotColor
    canvas.drawCircleAt(center, dotRadius, paint)
  }

  private fun drawLabel(canvas: Canvas, rect: RectF, text: String, paint: Paint, bottom: Boolean = false) {
    val cx = (rect.left + rect.right) * 0.5f
    // The start label passes bottom = true because it sits above its point. The ovulation label
    // uses the top edge because it sits below its point. In both cases the pointer is on the edge
    // that faces the arc.
    val y = if (bottom) rect.bottom else rect.top
    val w = (rect.top - rect.bottom) * 0.175f

    // Rotated square on the label edge acts as its pointer
    canvas.rotate(45f, cx, y)
    canvas.drawRect(cx - w, y - w, cx + w, y + w, paint)
    // Rotating back straight away keeps the rounded box and its text unrotated.
    canvas.rotate(-45f, cx, y)

    canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
    canvas.drawCenteredText(rect, text, textPaint)
  }

  private fun pointOnArc(angle: Float): PointF {
    val cx = width * 0.5f
    // Points are measured from the view centre with y growing downward. This matches drawArc, so
    // the dots land on the stroke.
    val cy = height * 0.5f
    return PointF(
      cx + arcRadius * cos(angle * Math.PI / 180f).toFloat(),
      cy + arcRadius * sin(angle * Math.PI / 180f).toFloat()
    )
  }

  private fun updateLayout() {
    // The layout is sized from the width alone, and arcRect uses that width for both axes. A width
    // of 400 gives padding 50, an arcRect from 50 to 350 and an arcRadius of 150.
    val bounds = width.toFloat()
    padding = bounds * 0.125f
    arcRect = RectF(padding, padding, bounds - padding, bounds - padding)
    arcRadius = (bounds - padding * 2f) * 0.5f

    val data = data
    // When noDataDays is set, a fixed 27 steps gives 28 dots at about 11.1° apart. A 28-day cycle
    // gives a dayStep of about 10.7°.
    dayCount = if (data.noDataDays == null) Days.daysBetween(data.cycleStart, data.cycleEnd).days else 27
    dayStep = maxSweep / dayCount

    if (data.noDataDays == null) {
      val elapsedDays = if (data.periodIsLate) {
        Days.daysBetween(data.cycleStart, data.predictedCycleEnd).days
      } else {
        // Progress is measured to whichever is later, data.date or today. A late period instead
        // fills the arc up to the predicted cycle end.
        val today = maxOf<ReadablePartial>(data.date, LocalDate.now())
        Days.daysBetween(data.cycleStart, today).days
      }
      // The float math keeps fractions: 14 elapsed days out of 28 gives 150°.
      progressSweep = maxSweep * elapsedDays / dayCount
    }

    dayPoints =
      ArrayList<Pair<LocalDate, PointF>>(dayCount + 1).apply {
        for (i in 0..dayCount) {
          // Without cycle data, the dots are dated from today rather than from cycleStart.
          val date = if (data.noDataDays == null) data.cycleStart else LocalDate.now()
          add(date.plusDays(i) to pointOnArc(startAngle + i * dayStep))
        }
      }

    startLabel = data.cycleStart.toString("MMM d")
    ovulationLabel = data.fertilityData?.ovulationDay?.toString("MMM d").orEmpty()
    // The 1.4 factor widens each label box past its text to leave side padding.
    startLabelWidth = textPaint.measureText(startLabel) * 1.4f
    ovulationLabelWidth = textPaint.measureText(ovulationLabel) * 1.4f

    val startPoint = pointOnArc(startAngle)
    // The box is labelHeight tall and spans from 2 × labelHeight to 1 × labelHeight above the
    // start point. This leaves one label height of space for the pointer.
    startLabelRect = RectF(
      startPoint.x - startLabelWidth * 0.5f,
      startPoint.y - labelHeight * 2,
      startPoint.x - startLabelWidth * 0.5f + startLabelWidth,
      startPoint.y - labelHeight * 2 + labelHeight
    )

    val ovulationDay = data.fertilityData?.ovulationDay
    if (ovulationDay != null) {
      // The ovulation point uses the same day-to-angle mapping as dayPoints, so the label lines up
      // with that day's dot.
      val ovulationOffset = Days.daysBetween(data.cycleStart, ovulationDay).days
      val ovulationPoint = pointOnArc(startAngle + ovulationOffset * dayStep)
      ovulationLabelRect = RectF(
        ovulationPoint.x - ovulationLabelWidth * 0.5f,
        ovulationPoint.y + labelHeight * 1,
        ovulationPoint.x - ovulationLabelWidth * 0.5f + ovulationLabelWidth,
        ovulationPoint.y + labelHeight * 1 + labelHeight
      )
    } else {
      // Clearing the box here stops a stale ovulation label from being drawn after the ovulation
      // day goes away.
      ovulationLabelRect = null
    }

    // Each location uses its date's point in dayPoints, or else the nearest position on the arc.
    dateLocation = pointForDate(data.date)
    cycleStartLocation = pointForDate(data.cycleStart)
    // ovulationLocation is only assigned when an ovulation day exists.
    data.fertilityData?.ovulationDay?.let { ovulationLocation = pointForDate(it) }

    fertileDaysLocations = data.fertilityData?.let { state ->
      dayPoints.filter { (date, _) -> date >= state.fertileStart && date <= state.fertileEnd }
        .map { it.second }
    }.orEmpty()

    // With no periodEnd, the period is treated as running from cycleStart through data.date, with
    // both days included.
    val periodEnd = data.periodEnd ?: data.date
    periodDaysLocations = dayPoints.filter { (date, _) -> date >= data.cycleStart && date <= periodEnd }
      .map { it.second }
  }

  override fun onDraw(canvas: Canvas) {
    // In the no-data case, only the progress arc and the dots are drawn. With finishedDays at 5,
    // dots 0 to 4 are light purple and the rest are transparent.
    data.noDataDays?.let { noDataDays ->
      val finishedDays = noDataDays.toInt()
      canvas.drawArc(arcRect, startAngle, progressSweep, false, arcPaint)
      dayPoints.forEachIndexed { index, (_, point) ->
        val color = if (index > finishedDays - 1) R.color.cp_transparent else R.color.cp_light_purple
        drawDot(point, canvas, context.resolveColor(color))
      }
      return
    }

    if (data.periodIsLate) {
      // The full pink arc goes down first so the progress arc covers part of it. The pink shows
      // only past the progress.
      canvas.drawArc(arcRect, startAngle, maxSweep, false, periodArcPaint)
    }

    canvas.drawArc(arcRect, startAngle, progressSweep, false, arcPaint)
    if (data.periodIsLate) {
      // A white disk half the stroke width across is drawn under the later current-day ring.
      canvas.drawCircleAt(
        dateLocation,
        arcPaint.strokeWidth * 0.5f,
        centerPaint
      )
    }

    // The base dots are drawn first, so the period, fertile and start markers drawn next cover
    // them.
    dayPoints.forEach { (_, point) ->
      drawDot(point, canvas, context.resolveColor(R.color.cp_light_purple))
    }

    val cycleStart = cycleStartLocation
    // The color is set directly because this marker uses a larger radius, 0.4 × stroke, than
    // drawDot does.
    dotPaint.color = context.resolveColor(R.color.period_prediction)
    canvas.drawCircleAt(
      cycleStart,
      arcPaint.strokeWidth * 0.4f,
      dotPaint
    )

    periodDaysLocations.forEach { point ->
      drawDot(point, canvas, context.resolveColor(R.color.cp_pink))
    }

    if (fertileDaysLocations.isNotEmpty()) {
      fertileDaysLocations.forEach { point ->
        drawDot(point, canvas, context.resolveColor(R.color.green_ovulation))
      }
      // The ovulation marker is a larger fertile-colored disk with a normal green dot drawn on
      // top.
      val ovulation = ovulationLocation
      dotPaint.color = context.resolveColor(R.color.fertile)
      canvas.drawCircleAt(
        ovulation,
        arcPaint.strokeWidth * 0.4f,
        dotPaint
      )
      drawDot(ovulation, canvas, context.resolveColor(R.color.green_ovulation))
    }

    // The current-day ring is drawn after all dots so it stays visible over them.
    canvas.drawCircleAt(
      dateLocation,
      arcPaint.strokeWidth * 0.5f,
      currentDayPaint
    )

    // The labels are painted last, so they sit above the arc and dots.
    startLabelRect?.let { rect ->
      drawLabel(canvas, rect, startLabel, startLabelPaint, true)
    }

    ovulationLabelRect?.let { rect ->
      drawLabel(canvas, rect, ovulationLabel, ovulationLabelPaint)
    }
  }

  /**
   * This recomputes every position for the new width. The new size is read from width and height
   * inside updateLayout rather than from the parameters.
   */
  override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
    updateLayout()
  }

  fun setBarWidth(width: Float) {
    // Only the two arc paints take this stroke. currentDayPaint keeps its own width from
    // resources.
    val barWidth = 0.5f * width.dpToPx
    listOf(periodArcPaint, arcPaint).forEach { paint -> paint.strokeWidth = barWidth }
    // The shadow radius grows with the bar: a 10px bar gets a 5.25px blur.
    listOf(arcPaint, centerPaint).forEach { paint ->
      paint.setShadowLayer(
        0.525f * barWidth,
        0f,
        0f,
        context.resolveColor(R.color.semi_transparent_black)
      )
    }
    // The layout is rebuilt because dot and marker sizes are read from arcPaint.strokeWidth at
    // draw time.
    updateLayout()
    postInvalidate()
  }

  /**
   * A date found in dayPoints reuses that dot's exact point. Otherwise its day offset is clamped
   * to 0..dayCount, so a date three days before cycleStart maps to the start of the ring and one
   * past the end maps to 240°.
   */
  private fun pointForDate(date: LocalDate): PointF =
    findPointForDate(date)
      ?: pointOnArc(startAngle + Days.daysBetween(data.cycleStart, date).days.coerceIn(0, dayCount) * dayStep)

  private fun findPointForDate(date: LocalDate?): PointF? {
    date ?: return null
    // Matching uses LocalDate equality, so the first entry with the same calendar day wins.
    return dayPoints.find { it.first == date }?.second
  }
}
