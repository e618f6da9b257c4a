/*
 * Holds small helpers for drawing and dates: colour lookup, centred text and dots on a Canvas, the
 * largest of three floats, inclusive day counts, and dp-to-pixel conversion.
 */
package app.quamelor

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import org.joda.time.Days
import org.joda.time.LocalDate
import kotlin.ranges.coerceAtLeast

fun Context.resolveColor(resourceId: Int) =
        ResourcesCompat.getColor(resources, resourceId, null)

fun Canvas.drawCenteredText(rect: RectF, text: String, paint: Paint) {
    val x = (rect.left + rect.right) / 2
    // y is a baseline; adding 1.5× the descent lowers it so the glyphs sit near the vertical
    // centre. x centres the text only if paint uses Paint.Align.CENTER.
    val y = (rect.top + rect.bottom) / 2 + paint.descent() * 1.5f
    drawText(text, x, y, paint)
}

fun Canvas.drawDot(center: PointF, radius: Float, paint: Paint) {
    drawCircle(center.x, center.y, radius, paint)
}

fun max3(f1: Float, f2: Float, f3: Float) = f1.coerceAtLeast(f2).coerceAtLeast(f3)

/**
 * The same date gives 1 and a span of three consecutive days gives 3; an end before the start
 * gives zero or less.
 */
fun daysBetweenInclusive(start: LocalDate, end: LocalDate) =
        Days.daysBetween(start, end).days + 1

/**
 * Uses system display metrics rather than a Context's, e.g. 2f at density 2.0 gives 4f.
 */
val Float.dpToPx: Float
    get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            Resources.getSystem().displayMetrics
    )
