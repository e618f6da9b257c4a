/*
 * Carries the geometry and text for drawing a cycle label: the cycle rectangle with its length or
 * no-data text, and optional period and fertile regions.
 */
package app.cycle

import android.graphics.RectF

class CycleLabelLayout(
        val textMargin: Float,
        val cornerRadius: Float,
        val cycleRect: RectF,
        val lengthText: String,
        val noDataText: String,
        val periodText: String? = null,
        val periodRect: RectF? = null,
        val fertileText: String? = null,
        val fertileRect: RectF? = null)
