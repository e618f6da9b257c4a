/*
 * Draws a fixed row of four pin dots for a TextView in place of its text, and computes the size of
 * that row. Two drawables are turned into dotSize-square bitmaps once, at construction. For each
 * slot, draw uses the filled bitmap if the text has a character at that index and the empty bitmap
 * otherwise. The owning view calls measure from onMeasure and draw from onDraw.
 */
package com.fenrolor.pdcore.features.lock

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.utils.dpToPx

internal class PassCodeDrawer(private val view: TextView) {

    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
    }

    private val normalDrawable: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.pdcore_ic_pin_normal)
    private val populatedDrawable: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.pdcore_ic_pin_populated)

    private val dotSize = 24.dpToPx()
    private val dotSpacing = 16.dpToPx()
    private val dotCount = 4

    private val normalBitmap: Bitmap? = normalDrawable?.toBitmap(dotSize.toInt(), dotSize.toInt())
    private val populatedBitmap: Bitmap? = populatedDrawable?.toBitmap(dotSize.toInt(), dotSize.toInt())

    /**
     * A BitmapDrawable returns its own bitmap as is, ignoring width and height. Any other drawable
     * is painted into a new ARGB bitmap, and a negative size falls back to the drawable's
     * intrinsic size.
     */
    private fun Drawable.toBitmap(width: Int, height: Int): Bitmap {
        return when {
            this is BitmapDrawable -> return this.bitmap
            else -> {
                val bitmap =
                    Bitmap.createBitmap(if (width < 0) intrinsicWidth else width, if (height < 0) intrinsicHeight else height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                setBounds(0, 0, canvas.width, canvas.height)
                draw(canvas)
                bitmap
            }
        }
    }

    fun draw(canvas: Canvas) {
        val paddingTop = view.paddingTop.toFloat()
        val paddingStart = view.paddingStart.toFloat()
        // Dots are offset from the top of the current clip rather than from 0.
        val top = canvas.clipBounds.top
        for (i in 0 until dotCount) {
            val y = top + paddingTop
            // Each slot moves right by dotSize plus dotSpacing, so slot 2 starts (24+16)*2 = 80dp,
            // converted to pixels, past the start padding.
            val x = paddingStart + (dotSize + dotSpacing) * i
            // Characters after the fourth are never drawn.
            val bitmap = if (view.text.getOrNull(i) != null) {
                populatedBitmap
            } else {
                normalBitmap
            }
            // If a drawable failed to load, that dot is skipped.
            bitmap?.let {
                canvas.drawBitmap(it, x, y, paint)
            }
        }
    }

    fun measure(): MeasureSize {
        // With zero padding, the width is 4*24 + 3*16 = 144dp and the height is 24dp, both
        // converted to pixels.
        val width = view.paddingStart + dotSize * dotCount + dotSpacing * (dotCount - 1) + view.paddingEnd.toFloat()
        val height = view.paddingTop + dotSize + view.paddingBottom.toFloat()
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width.toInt(), View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height.toInt(), View.MeasureSpec.EXACTLY)
        return MeasureSize(widthSpec, heightSpec)
    }

    data class MeasureSize(val width: Int, val height: Int)

}
