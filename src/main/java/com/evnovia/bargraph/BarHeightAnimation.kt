/*
 * Animates a view's layout height toward a fixed target. Each frame starts from the view's current
 * height, so the step is the interpolated fraction of the gap that remains.
 */
package com.evnovia.bargraph

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class BarHeightAnimation(
  private val view: View,
  private val height: Double
) : Animation() {

  override fun applyTransformation(
    interpolatedTime: Float,
    t: Transformation
  ) {
    val height = view.height.toDouble()
    val valueDiff = (this.height - height)
    val value = (valueDiff * interpolatedTime).toInt()
    view.layoutParams.height = height.toInt() + value
    view.requestLayout()
  }

  /**
   * Returning true tells the framework that bounds change during the animation.
   */
  override fun willChangeBounds(): Boolean {
    return true
  }
}
