/*
 * Draws a gauge from three paints that share one square bounds: the track, a progress arc on the
 * same path in a second colour, and a dot at the arc's end. setProgress and setThumbAlpha only
 * store a value and invalidate, and onDraw works out the geometry from the current size on every
 * pass.
 */
package com.fenrolor.cacao.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Score arc: a 270 degree track open at the bottom, filled up to progress (0 to 100) and ending in
 * a round thumb whose alpha can be set (0 hides it).
 */
class SeekArc @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6 * density
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0xE0, 0xE0, 0xE0)
    }
    private val progressPaint = Paint(trackPaint).apply { color = Color.rgb(0x43, 0xA0, 0x47) }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x43, 0xA0, 0x47) }
    private val bounds = RectF()
    private var progress = 0

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, MAX)
        invalidate()
    }

    fun setThumbAlpha(alpha: Int) {
        thumbPaint.alpha = alpha
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The inset of two stroke widths keeps the round caps and the thumb, whose radius equals
        // the stroke width, inside the view.
        val radius = min(width, height) / 2f - 2 * trackPaint.strokeWidth
        val cx = width / 2f
        val cy = height / 2f
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
        canvas.drawArc(bounds, START, SWEEP, false, trackPaint)
        // Progress 50 gives a 135 degree sweep, so the arc ends at 270 degrees, straight up,
        // because canvas angles grow clockwise from three o'clock.
        val sweep = SWEEP * progress / MAX
        canvas.drawArc(bounds, START, sweep, false, progressPaint)
        val angle = Math.toRadians((START + sweep).toDouble())
        canvas.drawCircle(cx + radius * cos(angle).toFloat(), cy + radius * sin(angle).toFloat(), trackPaint.strokeWidth, thumbPaint)
    }

    companion object {
        private const val MAX = 100
        private const val START = 135f
        private const val SWEEP = 270f
    }
}
