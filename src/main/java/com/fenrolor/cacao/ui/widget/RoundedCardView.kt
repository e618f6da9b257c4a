/*
 * Clips a CardView's child drawing to a rectangle whose four corners each have their own radius.
 * Each corner property stores the result of DimensionUtils.dipToPxDefault and requests a redraw,
 * and dispatchDraw builds a rounded-rectangle path from the four stored values and clips to it
 * only while the children are drawn.
 */
package com.fenrolor.cacao.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.cardview.widget.CardView

import com.fenrolor.cacao.util.DimensionUtils

@SuppressLint("WrongConstant")
open class RoundedCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {

    /**
     * The field holds the converted value, not the one assigned, so reading the property back
     * returns the output of DimensionUtils.dipToPxDefault; invalidate makes the new radius appear
     * on the next draw.
     */
    var topLeftCornerRadius = 0f
        set(value) {
            field = DimensionUtils.dipToPxDefault(value)
            invalidate()
        }

    var topRightCornerRadius = 0f
        set(value) {
            field = DimensionUtils.dipToPxDefault(value)
            invalidate()
        }

    var bottomLeftCornerRadius = 0f
        set(value) {
            field = DimensionUtils.dipToPxDefault(value)
            invalidate()
        }

    var bottomRightCornerRadius = 0f
        set(value) {
            field = DimensionUtils.dipToPxDefault(value)
            invalidate()
        }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        val path = Path()

        // Path radii come as x,y pairs per corner, clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. Each corner repeats one radius for a circular arc.
        path.addRoundRect(
            RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), floatArrayOf(
                topLeftCornerRadius,
                topLeftCornerRadius,
                topRightCornerRadius,
                topRightCornerRadius,
                bottomRightCornerRadius,
                bottomRightCornerRadius,
                bottomLeftCornerRadius,
                bottomLeftCornerRadius
            ), Path.Direction.CW
        )
        // The clip is set before super.dispatchDraw so every child is drawn inside the rounded
        // path.
        canvas.clipPath(path)

        super.dispatchDraw(canvas)
        // Restoring to the saved count removes the clip, so later drawing on this canvas is not
        // clipped.
        canvas.restoreToCount(save)
    }
}
