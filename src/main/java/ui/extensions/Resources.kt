/*
 * Reads a float value from a resource, and converts dp to pixels with the system display density,
 * dropping any fraction.
 */
package ui.extensions

import android.content.res.Resources
import android.util.TypedValue

fun Resources.getFloatResource(res: Int): Float = TypedValue().apply { getValue(res, this, true) }.float

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
