/*
 * Carries the geometry and text for drawing a period bar, with optional period and fertile
 * regions.
 */
package app.cycle

import android.graphics.RectF

class PeriodBarLayout(
        val barRect: RectF,
        val circleRadius: Float,
        val cornerRadius: Float,
        val periodText: String? = null,
        val periodRect: RectF? = null,
        val fertileText: String? = null,
        val fertileRect: RectF? = null)
