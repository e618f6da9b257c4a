/*
 * Draws a column chart in a custom view from sample lists that callers supply: column bars,
 * full-width gradient bands, left value labels with optional horizontal lines, bottom column
 * labels with optional markers and vertical lines, extra vertical lines between columns, and
 * highlighted column ranges. Every draw first recomputes the geometry from the view size, text
 * size, paddings and label lists. Because of that, most setters only store a value and request a
 * redraw. The number of bottom labels sets the number of columns, and values map to y through
 * minValue and scale. When touch is enabled, the last touch point is kept, and a tooltip is drawn
 * for the bar under it.
 */
package com.fenrolor.cacao.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.fenrolor.cacao.R
import kotlin.math.roundToInt

class VerticalChartView : View {

	/**
	 * Replaced with a fresh Path for every dashed line drawn, so no segments carry over from the
	 * previous line.
	 */
	private var dashPath: Path

	/**
	 * Paints are created once in each constructor and reused on every frame. Drawing methods swap
	 * a paint's shader, colour or dash effect just before use, so a paint's state is only valid
	 * for the draw call right after it is set.
	 */
	private lateinit var linePaint: Paint
	private lateinit var gradientPaint: Paint
	private lateinit var dashedPaint: Paint
	private lateinit var dotPaint: Paint
	private lateinit var grayPaint: Paint
	private lateinit var innerBackgroundPaint: Paint
	private lateinit var tooltipBackgroundPaint: Paint
	private lateinit var textPaint: Paint
	private lateinit var boldTextPaint: Paint

	/**
	 * Chart area geometry in pixels. The values set in the constructors are replaced by
	 * updateLayout at the start of every draw, since width and height are still zero while the
	 * view is being constructed.
	 */
	private var chartWidth = 0f
	private var chartHeight = 0f
	private var chartBottom = 0f
	private var chartLeft = 0f
	/**
	 * Width of the widest left label as measured by textPaint. It is zero when there are no left
	 * labels, which lets the chart extend to the left padding.
	 */
	private var leftTextWidth = 0f
	/**
	 * Length of the longest bottom label in characters. updateScale only checks whether it is
	 * above zero, to decide whether to reserve a text row below the chart.
	 */
	private var bottomTextMaxLength = 0

	/**
	 * Pixels per value unit, set by updateScale from chartHeight and the value range.
	 */
	private var scale: Float = 0f
	/**
	 * Extra downward reach of the vertical line being drawn, reassigned for each line in
	 * drawVerticalLines.
	 */
	private var verticalLineOffset: Float = 0f

	private var minValue: Float = 0f
	private var maxValue: Float = 0f

	/**
	 * Last touch point in view coordinates. A tooltip is drawn only while both are non-null and
	 * the point lies on a bar.
	 */
	private var touchX: Float? = null
	private var touchY: Float? = null

	private var rectanglePadding: Float = 0f
	private var rectangleCornerRadius: Float = 0f

	private var innerViewPadding: Float = 0f
	private var innerTextPaddingEnd: Float = 0f
	private var innerTextPaddingTop: Float = 0f
	/**
	 * Column width. The constant set in the constructors is overwritten by computeLayout on every
	 * draw.
	 */
	private var rectangleWidth: Float = 0f
	private var textSize = 0
	private var strokeWidth: Float = 0f

	private var tooltipPaddingHorizontal: Float = 0f
	private var tooltipPaddingVertical: Float = 0f
	private var pointerSize: Float = 0f

	private var rectangleSamples: List<RectangleSample> = listOf()
	private var rectangleGradientBackgroundSamples: List<RectangleGradientBackgroundSample> = listOf()
	private var leftTextSamples: List<LeftTextSample> = listOf()
	private var bottomTextSamples: List<BottomTextSample> = listOf()
	private var verticalLineSamples: List<VerticalLineSample> = listOf()
	/**
	 * Only grows, through addHighlightArea; unlike the other lists it is never replaced.
	 */
	private val highlightAreaSamples: MutableList<HighlightAreaSample> = mutableListOf()

	/**
	 * The two constructors differ only in the superclass call. The redraw requested here runs
	 * later on the UI thread, after the fields and paints below are set.
	 */
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		initDefaultBottomTexts()
		postInvalidate()

		tooltipPaddingHorizontal = resources.getDimensionPixelSize(R.dimen.padding_small).toFloat()
		tooltipPaddingVertical = resources.getDimensionPixelSize(R.dimen.padding_standard).toFloat()

		pointerSize = resources.getDimensionPixelSize(R.dimen.padding_small).toFloat()
		rectanglePadding = resources.getDimensionPixelSize(R.dimen.padding_standard).toFloat()
		rectangleWidth = 24f
		rectangleCornerRadius = resources.getDimensionPixelSize(R.dimen.padding_small_medium).toFloat()
		innerViewPadding = resources.getDimensionPixelSize(R.dimen.padding_small).toFloat()
		innerTextPaddingEnd = resources.getDimensionPixelSize(R.dimen.padding_small_medium).toFloat()
		innerTextPaddingTop = resources.getDimensionPixelSize(R.dimen.padding_small).toFloat()

		textSize = resources.getDimensionPixelSize(R.dimen.text_size_extra_small)
		strokeWidth = resources.getDimensionPixelSize(R.dimen.stroke_width_small).toFloat()

		chartWidth = width.toFloat()
		chartHeight = height.toFloat()
		chartBottom = height.toFloat()

		maxValue = 100f

		dashPath = Path()
		gradientPaint = Paint()

		linePaint = Paint().apply {
			isAntiAlias = true
			isDither = true
			style = Paint.Style.STROKE
			strokeWidth = this@VerticalChartView.strokeWidth
		}

		dashedPaint = Paint().apply {
			isAntiAlias = true
			isDither = true
			style = Paint.Style.STROKE
			// This initial dash pattern is overwritten by drawDashedLine before every dashed line
			// is drawn.
			pathEffect = DashPathEffect(floatArrayOf(20f, 20f), 0f)
			strokeWidth = this@VerticalChartView.strokeWidth
		}

		grayPaint = Paint().apply {
			color = Color.GRAY
		}

		innerBackgroundPaint = Paint().apply {
			color = ContextCompat.getColor(context, R.color.grey_350)
		}

		dotPaint = Paint().apply {
			color = Color.RED
		}

		tooltipBackgroundPaint = Paint().apply {
			color = Color.WHITE
		}

		textPaint = Paint().apply {
			color = Color.BLACK
			this.textSize = this@VerticalChartView.textSize.toFloat()
			isAntiAlias = true
		}

		boldTextPaint = Paint().apply {
			color = Color.BLACK
			typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
			this.textSize = this@VerticalChartView.textSize.toFloat()
			isAntiAlias = true
		}
	}


	/**
	 * Same setup as the two-argument constructor, so a change to one must be copied to the other.
	 */
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		initDefaultBottomTexts()
		postInvalidate()

		tooltipPaddingHorizontal = resources.getDimensionPixelSize(R.dimen.padding_small).toFloat()
		tooltipPaddingVertical = resources.getDimensionPixelSize(R.dimen.padding_standard).toFloat()

		pointerSize = resources.getDimensionPixelSize(R.dimen.padding_small).toFloat()
		rectanglePadding = resources.getDimensionPixelSize(R.dimen.padding_standard).toFloat()
		rectangleWidth = 24f
		rectangleCornerRadius = resources.getDimensionPixelSize(R.dimen.padding_small_medium).toFloat()
		innerViewPadding = resources.getDimensionPixelSize(R.dimen.padding_small).toFloat()
		innerTextPaddingEnd = resources.getDimensionPixelSize(R.dimen.padding_small_medium).toFloat()
		innerTextPaddingTop = resources.getDimensionPixelSize(R.dimen.padding_small).toFloat()

		textSize = resources.getDimensionPixelSize(R.dimen.text_size_extra_small)
		strokeWidth = resources.getDimensionPixelSize(R.dimen.stroke_width_small).toFloat()

		chartWidth = width.toFloat()
		chartHeight = height.toFloat()
		chartBottom = height.toFloat()

		maxValue = 100f

		dashPath = Path()
		gradientPaint = Paint()

		linePaint = Paint().apply {
			isAntiAlias = true
			isDither = true
			style = Paint.Style.STROKE
			strokeWidth = this@VerticalChartView.strokeWidth
		}

		dashedPaint = Paint().apply {
			isAntiAlias = true
			isDither = true
			style = Paint.Style.STROKE
			pathEffect = DashPathEffect(floatArrayOf(20f, 20f), 0f)
			strokeWidth = this@VerticalChartView.strokeWidth
		}

		grayPaint = Paint().apply {
			color = Color.GRAY
		}

		innerBackgroundPaint = Paint().apply {
			color = ContextCompat.getColor(context, R.color.grey_350)
		}

		dotPaint = Paint().apply {
			color = Color.RED
		}

		tooltipBackgroundPaint = Paint().apply {
			color = Color.WHITE
		}

		textPaint = Paint().apply {
			color = Color.BLACK
			this.textSize = this@VerticalChartView.textSize.toFloat()
			isAntiAlias = true
		}

		boldTextPaint = Paint().apply {
			color = Color.BLACK
			typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
			this.textSize = this@VerticalChartView.textSize.toFloat()
			isAntiAlias = true
		}
	}


	/**
	 * Fills a rounded rectangle with a vertical gradient from colorStart at pointYStart to
	 * colorEnd at pointYEnd. It shares gradientPaint, so its shader replaces whatever the last
	 * gradient call set.
	 */
	private fun drawGradientRoundRect(canvas: Canvas, pointX: Float, pointYStart: Float, pointXEnd: Float, pointYEnd: Float, colorStart: Int, colorEnd: Int) {
		gradientPaint.shader = LinearGradient(
			pointX, pointYStart, pointX, pointYEnd, colorStart, colorEnd, Shader.TileMode.CLAMP
		)
		canvas.drawRoundRect(pointX, pointYStart, pointXEnd, pointYEnd, rectangleCornerRadius, rectangleCornerRadius, gradientPaint)
	}


	/**
	 * Centres each label under its column. The column centre is chartLeft, plus i strides of
	 * padding plus width, plus one padding and half a width; half the measured text width is then
	 * subtracted. With chartLeft 50, padding 16 and width 30, label 1 is centred at 50 + 46 + 16 +
	 * 15 = 127. Baselines sit innerViewPadding above the bottom of the view.
	 */
	private fun drawBottomTexts(canvas: Canvas) {
		if (bottomTextSamples.isEmpty()) return

		for (i in bottomTextSamples.indices) {
			// Only an empty string is skipped; a label of only spaces passes this check and is
			// drawn trimmed.
			if (bottomTextSamples[i].textString.isNotEmpty()) {
				if (bottomTextSamples[i].textBold) {
					canvas.drawText(
						bottomTextSamples[i].textString.trim(),
						chartLeft + (rectanglePadding + rectangleWidth) * i + rectanglePadding + rectangleWidth / 2 - boldTextPaint.measureText(bottomTextSamples[i].textString.trim()) / 2,
						height - innerViewPadding,
						boldTextPaint
					)
				}
				else {
					canvas.drawText(
						bottomTextSamples[i].textString.trim(),

						chartLeft + (rectanglePadding + rectangleWidth) * i + rectanglePadding + rectangleWidth / 2 - textPaint.measureText(bottomTextSamples[i].textString.trim()) / 2,
						height - innerViewPadding,
						textPaint
					)
				}
			}
		}
	}


	/**
	 * Labels are left-aligned at innerViewPadding and placed at their value's y, shifted down by
	 * half the text size so the text sits roughly centred on that height. Values outside the range
	 * land outside the chart area.
	 */
	private fun drawLeftTexts(canvas: Canvas) {
		if (leftTextSamples.isEmpty()) return

		for (leftText in leftTextSamples) {
			if (leftText.textString.isNotEmpty()) {
				canvas.drawText(
					leftText.textString.trim(),
					innerViewPadding,
					chartBottom - (leftText.verticalValue - minValue) * scale + textSize / 2f,
					textPaint
				)
			}
		}
	}


	/**
	 * The tooltip box sits above tooltipY, which is its bottom edge, and a pointer triangle hangs
	 * below it toward the touch point. The pointer follows touchX even when the box has been
	 * clamped sideways.
	 */
	private fun drawTooltip(canvas: Canvas, touchX: Float, touchY: Float, rectangleClicked: RectangleSample) {
		val tooltipWidth = tooltipWidth(rectangleClicked)
		val tooltipHeight = tooltipHeight(rectangleClicked)

		val tooltipX = clampTooltipX(touchX, tooltipWidth)
		val tooltipY = clampTooltipY(touchY, tooltipHeight)

		canvas.drawRoundRect(
			tooltipX,
			tooltipY,
			tooltipX + tooltipWidth,
			tooltipY - tooltipHeight,
			rectangleCornerRadius,
			rectangleCornerRadius,
			tooltipBackgroundPaint
		)
		drawTriangle(
			canvas,
			touchX - pointerSize / 2,
			tooltipY,
			touchX + pointerSize / 2,
			tooltipY,
			touchX,
			tooltipY + pointerSize,
			tooltipBackgroundPaint
		)

		// With a title, the title row goes in the upper half of the box, its baseline one vertical
		// padding plus one text size below the top. The divider splits the box at half its height.
		if (rectangleClicked.tooltipTitle.isNotEmpty()) {
			canvas.drawText(rectangleClicked.tooltipTitle, tooltipX + tooltipPaddingHorizontal, tooltipY - textSize - strokeWidth - tooltipPaddingVertical * 3, boldTextPaint)
			val lineY = tooltipY - tooltipHeight / 2
			canvas.drawLine(
				tooltipX,
				lineY,
				tooltipX + tooltipWidth,
				lineY,
				grayPaint
			)
		}

		// The value is drawn in bold directly after the message, offset by the message's measured
		// width. Both share a baseline one vertical padding above the bottom edge.
		canvas.drawText(rectangleClicked.tooltipMessage, tooltipX + tooltipPaddingHorizontal, tooltipY - tooltipPaddingVertical, textPaint)
		canvas.drawText(rectangleClicked.tooltipValue, tooltipX + tooltipPaddingHorizontal + textPaint.measureText(rectangleClicked.tooltipMessage), tooltipY - tooltipPaddingVertical, boldTextPaint)
	}


	/**
	 * Builds a new closed path on each call; the given paint's style decides whether it is filled
	 * or stroked.
	 */
	private fun drawTriangle(canvas: Canvas, x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, paint: Paint) {
		val path = Path().apply {
			moveTo(x1, y1)
			lineTo(x2, y2)
			lineTo(x3, y3)
			lineTo(x1, y1)
			close()
		}
		canvas.drawPath(path, paint)
	}


	/**
	 * Vertical lines come from two sources. Bottom labels flagged for a middle line get one
	 * through their column centre, and verticalLineSamples get one in the middle of the gap left
	 * of column chartIndexLeft. Both run from chartBottom, optionally extended below the axis, up
	 * to the chart top.
	 */
	private fun drawVerticalLines(canvas: Canvas) {
		for (i in bottomTextSamples.indices) {
			if (bottomTextSamples[i].hasVerticalMiddleLine) {
				verticalLineOffset = if (bottomTextSamples[i].verticalLineBellowXAxis) innerTextPaddingTop / 2 else 0f

				// The bottom colour is passed first, and drawDashedLine applies its first colour
				// at the start point, which here is the bottom.
				if (bottomTextSamples[i].verticalLineDashed) {
					drawDashedLine(
						canvas,
						chartLeft + (rectanglePadding + rectangleWidth) * i + rectanglePadding + rectangleWidth / 2,
						chartBottom + verticalLineOffset,
						chartLeft + (rectanglePadding + rectangleWidth) * i + rectanglePadding + rectangleWidth / 2,
						chartBottom - chartHeight,
						bottomTextSamples[i].bottomColor,
						bottomTextSamples[i].topColor,
						bottomTextSamples[i].dashWidth,
						bottomTextSamples[i].dashEmptySpaceWidth
					)
				}
				else {
					drawGradientLine(
						canvas,
						chartLeft + (rectanglePadding + rectangleWidth) * i + rectanglePadding + rectangleWidth / 2,
						chartBottom + verticalLineOffset,
						chartLeft + (rectanglePadding + rectangleWidth) * i + rectanglePadding + rectangleWidth / 2,
						chartBottom - chartHeight,
						bottomTextSamples[i].bottomColor,
						bottomTextSamples[i].topColor
					)
				}
			}
		}

		// x = chartLeft + stride * chartIndexLeft + padding / 2 is halfway between the right edge
		// of the previous column and the left edge of this one. With chartLeft 50, padding 16 and
		// stride 46, index 2 gives 50 + 92 + 8 = 150.
		for (advancedVerticalLine in verticalLineSamples) {
			verticalLineOffset = if (advancedVerticalLine.verticalLineBellowXAxis) innerTextPaddingTop / 2 else 0f

			if (advancedVerticalLine.verticalLineDashed) {
				drawDashedLine(
					canvas,
					chartLeft + (rectanglePadding + rectangleWidth) * advancedVerticalLine.chartIndexLeft + rectanglePadding / 2,
					chartBottom + verticalLineOffset,
					chartLeft + (rectanglePadding + rectangleWidth) * advancedVerticalLine.chartIndexLeft + rectanglePadding / 2,
					chartBottom - chartHeight,
					advancedVerticalLine.bottomColor,
					advancedVerticalLine.topColor,
					advancedVerticalLine.dashWidth,
					advancedVerticalLine.dashEmptySpaceWidth
				)
			}
			else {
				drawGradientLine(
					canvas,
					chartLeft + (rectanglePadding + rectangleWidth) * advancedVerticalLine.chartIndexLeft + rectanglePadding / 2,
					chartBottom + verticalLineOffset,
					chartLeft + (rectanglePadding + rectangleWidth) * advancedVerticalLine.chartIndexLeft + rectanglePadding / 2,
					chartBottom - chartHeight,
					advancedVerticalLine.bottomColor,
					advancedVerticalLine.topColor
				)
			}
		}
	}


	/**
	 * Drawn after the bars so the axis line stays visible over their bottom ends. Both gradient
	 * stops use the same colour.
	 */
	private fun drawBaseline(canvas: Canvas) {
		drawGradientLine(
			canvas,
			chartLeft,
			chartBottom,
			chartLeft + chartWidth,
			chartBottom,
			ContextCompat.getColor(context, R.color.black_300_alpha_70),
			ContextCompat.getColor(context, R.color.black_300_alpha_70)
		)
	}


	/**
	 * Rejects points outside the chart area, then returns the first bar, in list order, whose
	 * column and value span strictly contain the point; edges do not count as hits. Where bars
	 * overlap, the first entry wins even though later entries are painted over it.
	 */
	private fun findRectangleAt(touchX: Float, touchY: Float): RectangleSample? {
		if (touchX < chartLeft || touchX > chartLeft + chartWidth || touchY > chartBottom || touchY < chartBottom - chartHeight) return null
		if (rectangleSamples.isEmpty()) return null

		for (i in rectangleSamples.indices) {
			val rectangleTouchX = chartLeft + (rectanglePadding + rectangleWidth) * rectangleSamples[i].chartIndex + rectanglePadding
			// The inequalities are in screen coordinates, where a larger value has a smaller y. So
			// touchY must be below the y of maxValue and above the y of minValue.
			if (touchX > rectangleTouchX && touchX < chartLeft + (rectanglePadding + rectangleWidth) * rectangleSamples[i].chartIndex + rectanglePadding + rectangleWidth && touchY < chartBottom - (rectangleSamples[i].minValue - minValue) * scale && touchY > chartBottom - (rectangleSamples[i].maxValue - minValue) * scale) {
				return rectangleSamples[i]
			}
		}
		return null
	}


	/**
	 * Seven single-letter columns, shown until setBottomTextSampleList replaces them. The fourth
	 * carries a solid red middle line.
	 */
	private fun initDefaultBottomTexts() {
		bottomTextSamples = listOf(
			BottomTextSample("S"),
			BottomTextSample("M"),
			BottomTextSample("T"),
			BottomTextSample("W", hasVerticalMiddleLine = true, bottomColor = Color.RED, topColor = Color.RED),
			BottomTextSample("T"),
			BottomTextSample("F"),
			BottomTextSample("S")
		)
	}

	/**
	 * Neither the order nor the equality of the bounds is checked. scale is recomputed from them
	 * on the next draw.
	 */
	fun setValueRange(minValue: Float, maxValue: Float) {
		this.minValue = minValue
		this.maxValue = maxValue
		postInvalidate()
	}


	/**
	 * Every touch event, including moves and the lift, only records the coordinates and asks for a
	 * redraw, and the event is always consumed. Nothing clears the point when the finger lifts, so
	 * the tooltip stays until disableTouch or a loss of focus.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private val touchListener = OnTouchListener { _, event ->
		touchX = event.x
		touchY = event.y
		postInvalidate()
		return@OnTouchListener true
	}


	/**
	 * The chart gets the width left after the outer padding, the widest left label and the gap
	 * after it. Columns then share that width, with one padding before each column and one after
	 * the last. Example: width 400, padding 8, label width 30 and gap 12 give chartWidth 342.
	 * Seven labels with padding 16 give (342 - 128) / 7 ≈ 30.6 per column, and chartLeft is 400 -
	 * 8 - 342 = 50.
	 */
	private fun computeLayout() {
		chartWidth = if (leftTextWidth > 0)
			(width - 2 * innerViewPadding) - leftTextWidth - innerTextPaddingEnd
		else
			(width - 2 * innerViewPadding)

		// With no bottom labels, a single column fills the chart width.
		rectangleWidth = if (bottomTextSamples.isNotEmpty())
			(chartWidth - rectanglePadding * (bottomTextSamples.size + 1)) / bottomTextSamples.size
		else
			chartWidth

		// The chart is anchored to the right padding, and the left labels take the space remaining
		// on the left.
		chartLeft = width - innerViewPadding - chartWidth
	}


	/**
	 * Must run before updateScale, which reads the result.
	 */
	private fun computeBottomTextMaxLength() {
		if (bottomTextSamples.isEmpty()) {
			bottomTextMaxLength = 0
			return
		}

		var maxLength = bottomTextSamples[0].textString.length
		for (bottomTextSample in bottomTextSamples) {
			if (bottomTextSample.textString.length > maxLength) {
				maxLength = bottomTextSample.textString.length
			}
		}

		this.bottomTextMaxLength = maxLength
	}


	/**
	 * Measures the untrimmed strings, while drawLeftTexts draws them trimmed, so leading or
	 * trailing spaces still widen the label column. Must run before computeLayout.
	 */
	private fun computeLeftTextMaxWidth() {
		if (leftTextSamples.isEmpty()) {
			leftTextWidth = 0f
			return
		}

		var maxWidth = textPaint.measureText(leftTextSamples[0].textString)

		for (leftTextSample in leftTextSamples) {
			if (textPaint.measureText(leftTextSample.textString) > maxWidth) {
				maxWidth = textPaint.measureText(leftTextSample.textString)
			}
		}

		this.leftTextWidth = maxWidth
	}


	/**
	 * The order matters: label sizes feed computeLayout and updateScale, and every draw method
	 * reads the geometry these set.
	 */
	private fun updateLayout() {
		computeLeftTextMaxWidth()
		computeBottomTextMaxLength()
		computeLayout()
		updateScale()
	}

	/**
	 * One text row with vertical padding above and below, or two rows with padding around each
	 * plus the divider's stroke width. With padding 16, text size 12 and stroke 2, this gives 44
	 * or 90 pixels.
	 */
	private fun tooltipHeight(rectangleClicked: RectangleSample): Float {
		return if (rectangleClicked.tooltipTitle.isEmpty()) {
			tooltipPaddingVertical * 2 + textSize
		}
		else {
			tooltipPaddingVertical * 4 + 2 * textSize + strokeWidth
		}
	}

	/**
	 * Centres the box on the touch, then keeps it within half a column padding of the chart's
	 * edges. With chartLeft 50, chartWidth 342 and padding 16, the bounds are 58 and 384. A
	 * 100-pixel box at touch 60 starts at 58, and at touch 370 it starts at 284.
	 */
	private fun clampTooltipX(touchX: Float, tooltipWidth: Float): Float {
		var tooltipX = touchX - tooltipWidth / 2

		tooltipX = if (tooltipX < chartLeft + rectanglePadding / 2) {
			chartLeft + rectanglePadding / 2
		}
		else {
			if (tooltipX + tooltipWidth > chartLeft + chartWidth - rectanglePadding / 2) {
				chartLeft + chartWidth - rectanglePadding / 2 - tooltipWidth
			}
			else {
				tooltipX
			}
		}

		return tooltipX
	}

	/**
	 * Puts the pointer tip at the touch point by raising the box's bottom edge pointerSize above
	 * it. If the box would then rise past the chart top, it is pushed down until its top meets the
	 * chart top, and the tip moves below the touch. There is no bottom limit.
	 */
	private fun clampTooltipY(touchY: Float, tooltipHeight: Float): Float {
		var tooltipY = touchY - pointerSize

		tooltipY = if (tooltipY - tooltipHeight < chartBottom - chartHeight) {
			chartBottom - chartHeight + tooltipHeight
		}
		else {
			tooltipY
		}

		return tooltipY
	}

	/**
	 * Wide enough for the bold title, or for the message and bold value side by side, whichever is
	 * wider, plus horizontal padding on both sides.
	 */
	private fun tooltipWidth(rectangleClicked: RectangleSample): Float {
		val titleWidth = boldTextPaint.measureText(rectangleClicked.tooltipTitle)
		val tooltipWidth = textPaint.measureText(rectangleClicked.tooltipMessage) + boldTextPaint.measureText(rectangleClicked.tooltipValue)
		return if (titleWidth > tooltipWidth) {
			titleWidth + tooltipPaddingHorizontal * 2
		}
		else {
			tooltipWidth + tooltipPaddingHorizontal * 2
		}
	}

	/**
	 * Reserves one text row and its top gap below the chart only when some bottom label has
	 * characters. Example: height 200, padding 8, text size 12 and gap 8 give chartHeight 164 and
	 * chartBottom 172. With a range of 0 to 100, scale is 1.64 and value 50 lands at y 90.
	 */
	private fun updateScale() {
		chartHeight = if (bottomTextMaxLength > 0)
			(height - 2 * innerViewPadding) - textSize - innerTextPaddingTop
		else
			(height - 2 * innerViewPadding)

		chartBottom = innerViewPadding + chartHeight
		// Values map as chartBottom - (value - minValue) * scale, so y is measured from minValue.
		// An equal min and max gives an infinite scale.
		scale = chartHeight / (maxValue - minValue)
	}

	/**
	 * Returns without drawing unless both coordinates are set and the point hits a bar.
	 */
	private fun drawTouchTooltip(canvas: Canvas) {
		val x = touchX ?: return
		val y = touchY ?: return
		val clicked = findRectangleAt(x, y) ?: return
		drawTooltip(canvas, x, y, clicked)
	}

	/**
	 * Multiplies the colour's existing alpha rather than replacing it. At 0.25, an opaque colour
	 * gets alpha round(63.75) = 64, and one already at 128 gets 32.
	 */
	private fun Int.withAlpha(alpha: Float): Int {
		return Color.argb((alpha * Color.alpha(this)).roundToInt(), Color.red(this), Color.green(this), Color.blue(this))
	}

	/**
	 * Draws the flat chart background and then the gradient bands on it, so both lie under every
	 * line and bar.
	 */
	private fun drawInnerBackground(canvas: Canvas) {
		canvas.drawRect(
			chartLeft,
			chartBottom - chartHeight,
			chartLeft + chartWidth,
			chartBottom,
			innerBackgroundPaint
		)

		drawRectangleBackgrounds(canvas)
	}

	/**
	 * Changes the shared dotPaint colour on each call.
	 */
	private fun drawDot(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, color: Int) {
		dotPaint.color = color
		canvas.drawCircle(centerX, centerY, radius, dotPaint)
	}

	/**
	 * Sets a new dash pattern and a gradient from the first colour at the start point to the
	 * second at the end. The quadratic curve uses the start as its control point, so the path is a
	 * straight line.
	 */
	private fun drawDashedLine(canvas: Canvas, startX: Float, startY: Float, endX: Float, endY: Float, topColor: Int, bottomColor: Int, dashSpace: Float, dashEmptySpace: Float) {
		dashedPaint.pathEffect = DashPathEffect(floatArrayOf(dashSpace, dashEmptySpace), 0f)
		dashedPaint.shader = LinearGradient(
			startX,
			startY,
			endX,
			endY,
			topColor,
			bottomColor,
			Shader.TileMode.CLAMP
		)
		dashPath = Path()
		dashPath.moveTo(startX, startY) // used for first point
		dashPath.quadTo(startX, startY, endX, endY)
		canvas.drawPath(dashPath, dashedPaint)
	}

	/**
	 * Each area spans from the middle of the gap before its start column to the middle of the gap
	 * after its end column. It draws a quarter-alpha fill over the chart height, and a thin cap
	 * bar innerViewPadding / 4 tall just below the bottom and another just above the top. It also
	 * puts a small dot in each column of the range, just above the bottom label row. Areas are
	 * drawn after the bars, so they tint them.
	 */
	private fun drawHighlightAreas(canvas: Canvas) {
		if (highlightAreaSamples.isEmpty()) return
		for (i in highlightAreaSamples.indices) {
			drawGradientRect(
				canvas,
				chartLeft + rectanglePadding / 2 + (rectanglePadding + rectangleWidth) * highlightAreaSamples[i].highlightStartIndex,
				chartBottom,
				chartLeft + (rectanglePadding + rectangleWidth) * highlightAreaSamples[i].highlightEndIndex + rectanglePadding + rectangleWidth + rectanglePadding / 2,
				chartBottom - chartHeight,
				highlightAreaSamples[i].highlightColor.withAlpha(0.25f),
				highlightAreaSamples[i].highlightColor.withAlpha(0.25f)
			)

			drawRoundedBar(
				canvas,
				chartLeft + rectanglePadding / 2 + (rectanglePadding + rectangleWidth) * highlightAreaSamples[i].highlightStartIndex,
				chartBottom,
				chartLeft + (rectanglePadding + rectangleWidth) * highlightAreaSamples[i].highlightEndIndex + rectanglePadding + rectangleWidth + rectanglePadding / 2,
				chartBottom + innerViewPadding / 4,
				highlightAreaSamples[i].highlightColor,
				highlightAreaSamples[i].highlightColor,
				false
			)

			drawRoundedBar(
				canvas,
				chartLeft + rectanglePadding / 2 + (rectanglePadding + rectangleWidth) * highlightAreaSamples[i].highlightStartIndex,
				chartBottom - chartHeight,
				chartLeft + (rectanglePadding + rectangleWidth) * highlightAreaSamples[i].highlightEndIndex + rectanglePadding + rectangleWidth + rectanglePadding / 2,
				chartBottom - chartHeight - innerViewPadding / 4,
				highlightAreaSamples[i].highlightColor,
				highlightAreaSamples[i].highlightColor,
				true
			)

			// The range is inclusive; if the start index is above the end index, no dots are
			// drawn.
			for (j in highlightAreaSamples[i].highlightStartIndex..highlightAreaSamples[i].highlightEndIndex) {
				drawDot(
					canvas,
					chartLeft + (rectanglePadding + rectangleWidth) * j + rectanglePadding + rectangleWidth / 2,
					height - innerViewPadding - textSize - innerTextPaddingTop / 8,
					innerTextPaddingTop / 8,
					highlightAreaSamples[i].highlightColor
				)
			}
		}
	}

	/**
	 * Draws a full-width line at the value of each flagged left label, with the start colour at
	 * the left end. Labels without the flag appear only as text.
	 */
	private fun drawHorizontalLines(canvas: Canvas) {
		if (leftTextSamples.isEmpty()) return

		for (j in leftTextSamples.indices) {
			if (leftTextSamples[j].hasHorizontalLine) {
				if (leftTextSamples[j].horizontalLineDashed) {
					drawDashedLine(
						canvas,
						chartLeft,
						chartBottom - (leftTextSamples[j].verticalValue - minValue) * scale,
						chartLeft + chartWidth,
						chartBottom - (leftTextSamples[j].verticalValue - minValue) * scale,
						leftTextSamples[j].startColor,
						leftTextSamples[j].endColor,
						leftTextSamples[j].dashWidth,
						leftTextSamples[j].dashEmptySpaceWidth
					)
				}
				else {
					drawGradientLine(
						canvas,
						chartLeft,
						chartBottom - (leftTextSamples[j].verticalValue - minValue) * scale,
						chartLeft + chartWidth,
						chartBottom - (leftTextSamples[j].verticalValue - minValue) * scale,
						leftTextSamples[j].startColor,
						leftTextSamples[j].endColor
					)
				}
			}
		}
	}

	/**
	 * For each flagged column, draws two small triangles, innerViewPadding / 2 wide, centred on
	 * the column. One sits near the bottom edge of the view pointing up, and one at the very top
	 * pointing down. They use boldTextPaint only for its black fill.
	 */
	private fun drawBottomMarkers(canvas: Canvas) {
		for (j in bottomTextSamples.indices) {
			if (bottomTextSamples[j].hasIndicator) {
				drawTriangle(
					canvas,
					chartLeft + (rectanglePadding + rectangleWidth) * j + rectanglePadding + rectangleWidth / 2 - innerViewPadding / 4,
					height - innerViewPadding / 4 * 2,
					chartLeft + (rectanglePadding + rectangleWidth) * j + rectanglePadding + rectangleWidth / 2 + innerViewPadding / 4,
					height - innerViewPadding / 4 * 2,
					chartLeft + (rectanglePadding + rectangleWidth) * j + rectanglePadding + rectangleWidth / 2,
					height - innerViewPadding / 4 * 3,
					boldTextPaint
				)
				drawTriangle(
					canvas,
					chartLeft + (rectanglePadding + rectangleWidth) * j + rectanglePadding + rectangleWidth / 2 - innerViewPadding / 4,
					0f,
					chartLeft + (rectanglePadding + rectangleWidth) * j + rectanglePadding + rectangleWidth / 2 + innerViewPadding / 4,
					0f,
					chartLeft + (rectanglePadding + rectangleWidth) * j + rectanglePadding + rectangleWidth / 2,
					innerViewPadding / 4,
					boldTextPaint
				)
			}
		}
	}

	/**
	 * Strokes a straight line with a gradient along its own direction; it serves both horizontal
	 * and vertical lines.
	 */
	private fun drawGradientLine(canvas: Canvas, x1: Float, y1: Float, x2: Float, y2: Float, colorStart: Int, colorEnd: Int) {
		linePaint.shader = LinearGradient(
			x1,
			y1,
			x2,
			y2,
			colorStart,
			colorEnd,
			Shader.TileMode.CLAMP
		)
		canvas.drawLine(x1, y1, x2, y2, linePaint)
	}

	/**
	 * The gradient runs vertically from pointYStart to pointYEnd, whatever the x extent.
	 */
	private fun drawGradientRect(canvas: Canvas, pointXStart: Float, pointYStart: Float, pointXEnd: Float, pointYEnd: Float, colorStart: Int, colorEnd: Int) {
		gradientPaint.shader = LinearGradient(pointXStart, pointYStart, pointXStart, pointYEnd, colorStart, colorEnd, Shader.TileMode.CLAMP)
		canvas.drawRect(pointXStart, pointYStart, pointXEnd, pointYEnd, gradientPaint)
	}

	/**
	 * Bands span the full chart width between the y of their minValue and the y of their maxValue,
	 * with bottomColor at the minValue end.
	 */
	private fun drawRectangleBackgrounds(canvas: Canvas) {
		if (rectangleGradientBackgroundSamples.isEmpty()) return

		for (rectangleSample in rectangleGradientBackgroundSamples) {
			drawGradientRoundRect(
				canvas,
				chartLeft,
				chartBottom - (rectangleSample.minValue - minValue) * scale,
				chartLeft + chartWidth,
				chartBottom - (rectangleSample.maxValue - minValue) * scale,
				rectangleSample.bottomColor,
				rectangleSample.topColor
			)
		}
	}

	/**
	 * Rounds only the two top corners or only the two bottom corners. The radii array lists x and
	 * y radii for top-left, top-right, bottom-right and bottom-left, in that order.
	 */
	private fun drawRoundedBar(canvas: Canvas, pointXStart: Float, pointYStart: Float, pointXEnd: Float, pointYEnd: Float, colorStart: Int, colorEnd: Int, topCorners: Boolean) {
		gradientPaint.shader = LinearGradient(
			pointXStart, pointYStart,
			pointXStart, pointYEnd,
			colorStart, colorEnd,
			Shader.TileMode.CLAMP
		)

		val cornerRadii = if (topCorners) {
			floatArrayOf(
				rectangleCornerRadius, rectangleCornerRadius,
				rectangleCornerRadius, rectangleCornerRadius,
				0f, 0f,
				0f, 0f
			)
		}
		else {
			floatArrayOf(
				0f, 0f,
				0f, 0f,
				rectangleCornerRadius, rectangleCornerRadius,
				rectangleCornerRadius, rectangleCornerRadius
			)
		}

		val path = Path().apply {
			addRoundRect(
				pointXStart, pointYStart, pointXEnd, pointYEnd,
				cornerRadii,
				Path.Direction.CW
			)
		}

		canvas.drawPath(path, gradientPaint)
	}

	/**
	 * Each bar sits in column chartIndex, from its minValue to its maxValue, with bottomColor at
	 * the minValue end. A chartIndex equal to or above the bottom label count starts the bar at
	 * the chart's right edge or beyond.
	 */
	private fun drawRectangles(canvas: Canvas) {
		if (rectangleSamples.isEmpty()) return

		for (i in rectangleSamples.indices) {
			drawGradientRoundRect(
				canvas,
				chartLeft + (rectanglePadding + rectangleWidth) * rectangleSamples[i].chartIndex + rectanglePadding,
				chartBottom - (rectangleSamples[i].minValue - minValue) * scale,
				chartLeft + (rectanglePadding + rectangleWidth) * rectangleSamples[i].chartIndex + rectanglePadding + rectangleWidth,
				chartBottom - (rectangleSamples[i].maxValue - minValue) * scale,
				rectangleSamples[i].bottomColor,
				rectangleSamples[i].topColor
			)
		}
	}

	/**
	 * Touch stays off until this is called; once it is on, the tooltip follows the latest touch.
	 */
	fun enableTouch() {
		setOnTouchListener(touchListener)
	}

	/**
	 * Like the other setters that follow, this stores the value and requests a redraw. draw
	 * recomputes the dependent geometry, so no other call is needed.
	 */
	fun setRectanglePadding(padding: Float) {
		rectanglePadding = padding
		postInvalidate()
	}

	fun setRectangleCornerRadius(radius: Float) {
		rectangleCornerRadius = radius
		postInvalidate()
	}

	fun setInnerViewPadding(padding: Float) {
		innerViewPadding = padding
		postInvalidate()
	}

	fun setInnerTextPaddingEnd(padding: Float) {
		innerTextPaddingEnd = padding
		postInvalidate()
	}

	fun setInnerTextPaddingTop(padding: Float) {
		innerTextPaddingTop = padding
		postInvalidate()
	}

	/**
	 * Areas accumulate, so adding the same one twice draws it twice.
	 */
	fun addHighlightArea(highlightAreaSample: HighlightAreaSample) {
		highlightAreaSamples.add(highlightAreaSample)
		postInvalidate()
	}

	/**
	 * Returns the list currently held, not a copy.
	 */
	fun getBottomTextSampleList(): List<BottomTextSample> {
		return bottomTextSamples
	}

	fun getLeftTextSampleList(): List<LeftTextSample> {
		return leftTextSamples
	}

	fun getRectangleGradientBackgroundSampleList(): List<RectangleGradientBackgroundSample> {
		return rectangleGradientBackgroundSamples
	}

	fun getRectangleSampleList(): List<RectangleSample> {
		return rectangleSamples
	}

	fun getVerticalLineSampleList(): List<VerticalLineSample> {
		return verticalLineSamples
	}

	/**
	 * Keeps the passed list itself, so if it is a mutable list changed later, the change shows at
	 * the next draw. The column count, and so every column's width, follows this list's size.
	 */
	fun setBottomTextSampleList(bottomTextSamples: List<BottomTextSample>) {
		this.bottomTextSamples = bottomTextSamples
		postInvalidate()
	}

	fun setLeftTextSampleList(leftTextSamples: List<LeftTextSample>) {
		this.leftTextSamples = leftTextSamples
		postInvalidate()
	}

	fun setRectangleGradientBackgroundSampleList(rectangleGradientBackgroundSamples: List<RectangleGradientBackgroundSample>) {
		this.rectangleGradientBackgroundSamples = rectangleGradientBackgroundSamples
		postInvalidate()
	}

	fun setRectangleSampleList(rectangleSamples: List<RectangleSample>) {
		this.rectangleSamples = rectangleSamples
		postInvalidate()
	}

	fun setVerticalLineSampleList(verticalLineSamples: List<VerticalLineSample>) {
		this.verticalLineSamples = verticalLineSamples
		postInvalidate()
	}


	/**
	 * Layers are painted in this order, so later ones cover earlier ones: labels, background and
	 * bands, horizontal then vertical lines, markers, bars, baseline, highlight areas, and finally
	 * the tooltip. Layout is recomputed first on every frame because size, text size and lists can
	 * change between frames.
	 */
	override fun draw(canvas: Canvas?) {
		super.draw(canvas)
		if (canvas == null) return

		updateLayout()

		drawLeftTexts(canvas)
		drawBottomTexts(canvas)
		drawInnerBackground(canvas)

		drawHorizontalLines(canvas)
		drawVerticalLines(canvas)
		drawBottomMarkers(canvas)
		drawRectangles(canvas)
		drawBaseline(canvas)
		drawHighlightAreas(canvas)
		drawTouchTooltip(canvas)
	}

	/**
	 * Clearing touchY alone hides the tooltip, since drawTouchTooltip needs both coordinates;
	 * touchX keeps its old value.
	 */
	fun disableTouch() {
		setOnTouchListener(null) // This stops processing touch events.
		touchY = null
		postInvalidate()
	}

	/**
	 * Losing focus clears the stored touch, which hides the tooltip.
	 */
	override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
		if (gainFocus.not()) {
			touchY = null
			touchX = null
			postInvalidate()
		}
	}

	/**
	 * The colour is applied to the paint directly and lasts until it is changed again.
	 */
	fun setInnerBackgroundColor(@ColorInt color: Int) {
		innerBackgroundPaint.color = color
		postInvalidate()
	}

	/**
	 * Updates both text paints as well as the size used for layout. Label measurement, chart
	 * height and tooltip size all follow the new size at the next draw.
	 */
	fun setTextSize(newSize: Int) {
		this.textSize = newSize
		textPaint.textSize = textSize.toFloat()
		boldTextPaint.textSize = textSize.toFloat()
		postInvalidate()
	}
}
