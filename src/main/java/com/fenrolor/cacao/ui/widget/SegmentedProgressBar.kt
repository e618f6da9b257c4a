package com.fenrolor.cacao.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Horizontal goal bar: a rounded track, the part up to currentProgress of totalProgress filled in
 * the progress colour, and a thin marker at each marker value (one per goal section).
 */
class SegmentedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xEE, 0xEE, 0xEE) }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; strokeWidth = density }
    private val rect = RectF()
    private var radius = 0f
    private var barWidth = 0
    private var totalProgress = 100
    private var markers: List<Int> = emptyList()

    /** Animated by name ("currentProgress") from the goal cards. */
    var currentProgress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /** Corner radius in dp. */
    fun setRectRadius(radiusDp: Float) {
        radius = radiusDp * density
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    /** Width in pixels the progress is laid over; 0 uses the view's own width. */
    fun setProgressBarWidth(width: Int) {
        barWidth = width
        invalidate()
    }

    fun setTotalProgress(total: Int) {
        totalProgress = total
        invalidate()
    }

    fun setMarkers(markers: List<Int>) {
        this.markers = markers
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
            MeasureSpec.getSize(heightMeasureSpec) else (8 * density).toInt()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        val width = (if (barWidth > 0) barWidth else width).toFloat()
        rect.set(0f, 0f, width, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (totalProgress <= 0) return
        val fraction = currentProgress.coerceIn(0, totalProgress).toFloat() / totalProgress
        rect.set(0f, 0f, width * fraction, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, progressPaint)
        markers.forEach {
            val x = width * it / totalProgress
            canvas.drawLine(x, 0f, x, height.toFloat(), markerPaint)
        }
    }
}
