/*
 * Converts a dp value to pixels using the system display metrics.
 */
package com.fenrolor.fullcalendar

import android.content.res.Resources
import android.util.TypedValue

fun Number.toPx(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    )
}
