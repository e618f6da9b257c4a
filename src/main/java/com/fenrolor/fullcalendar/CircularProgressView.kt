package com.fenrolor.fullcalendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

/**
 * Ring showing a score from 0 to 100: a full background ring with a gradient arc from the top,
 * clockwise, over the score's share of the circle.
 */
class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()
    private var gradientColors: IntArray? = null
    private var gradientPositions: FloatArray? = null
    private var progress = 0f

    /**
     * The width is given in dp.
     */
    fun setProgressWidth(widthDp: Float) {
        val width = widthDp * resources.displayMetrics.density
        backgroundPaint.strokeWidth = width
        progressPaint.strokeWidth = width
        invalidate()
    }

    fun setGradient(colors: List<Int>, positions: List<Float>) {
        gradientColors = colors.toIntArray()
        gradientPositions = positions.toFloatArray()
        progressPaint.color = colors.last()
        progressPaint.shader = null
        invalidate()
    }

    fun setProgressBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    /**
     * Values outside 0..100 are clamped.
     */
    fun setProgress(score: Float) {
        progress = score.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = progressPaint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        val colors = gradientColors
        if (progressPaint.shader == null && colors != null && colors.size > 1) {
            // The sweep starts at 3 o'clock, so it is turned to start at the top like the arc.
            progressPaint.shader = SweepGradient(bounds.centerX(), bounds.centerY(), colors, gradientPositions).apply {
                setLocalMatrix(android.graphics.Matrix().apply { setRotate(-90f, bounds.centerX(), bounds.centerY()) })
            }
        }
        canvas.drawArc(bounds, 0f, 360f, false, backgroundPaint)
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, progressPaint)
    }
}
