package com.evnovia.bargraph

import android.content.Context
import android.util.TypedValue

/**
 * Converts dp to pixels with the context's display density.
 */
object DensityUtils {

  val dpConverter = DpConverter()

  fun dpToPx(dp: Float, context: Context): Int = dpConverter.toPx(dp, context).toInt()

  class DpConverter {
    fun toPx(dp: Float, context: Context): Float =
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
  }
}
