/*
 * Holds one bar's value, tint and optional icon; amount and icon are read-only aliases for value
 * and header.
 */
package com.evnovia.bargraph

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

data class BarValue(
  val value: Double,

  @ColorInt val color: Int,

  val header: Drawable?
) {

  val amount: Double
    get() = value

  val icon: Drawable? get() = header

  /**
   * The printed label is BarGraphValue rather than the class name.
   */
  override fun toString(): String =
    "BarGraphValue(value=$value, color=$color, header=$header)"
}
