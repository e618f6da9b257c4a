/*
 * Draws one tappable bar with an optional icon, looking up bar and icon with findViewById on each
 * call. bind sets the width first, because a small bar count replaces the background drawable, and
 * setColor must tint that new drawable; reversing them would lose the tint. It then sets the icon
 * and height, wires the click callback and tags the bar with its index.
 */
package com.evnovia.bargraph

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

class ClickableBarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
  init {
    inflate(context, R.layout.bar_view_new, this)

    findViewById<FrameLayout>(R.id.bar).background =
        ContextCompat.getDrawable(context, R.drawable.rounded_corners_new)
  }

  private fun setBarHeight(value: Double) {
    val bar = findViewById<FrameLayout>(R.id.bar)
    val barAnimation = BarHeightAnimation(bar, value)
    barAnimation.interpolator = AccelerateDecelerateInterpolator()
    barAnimation.duration = BAR_ANIMATION_DURATION
    // The animation runs on this container but changes the height of bar.
    this.startAnimation(barAnimation)
  }

  private fun setBarWidth(barsCount: Int) {
    // Below 10 bars the width is set from 24.0f through DensityUtils.dpToPx and a wider rounded
    // drawable replaces the background; at 10 or more both stay as inflated.
    if (barsCount < 10) {
      val bar = findViewById<FrameLayout>(R.id.bar)
      bar.layoutParams.width = DensityUtils.dpToPx(24.0f, context)
      bar.background = ContextCompat.getDrawable(context, R.drawable.rounded_corners_wide)
    }
  }

  private fun setColor(@ColorInt color: Int) {
    findViewById<FrameLayout>(R.id.bar).background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
  }

  private fun setIcon(icon: Drawable?) {
    if (icon == null) {
      findViewById<ImageView>(R.id.icon).visibility = View.INVISIBLE
      return
    } else {
      findViewById<ImageView>(R.id.icon).setImageDrawable(icon)
      // Unlike the animated bar, the icon appears at once with no entry animation.
      findViewById<ImageView>(R.id.icon).visibility = View.VISIBLE
    }
  }

  private fun setOnClick(onBarClick: (view: View) -> Unit) {
    // The callback receives the bar view itself, whose tag holds the index set in setTag.
    findViewById<FrameLayout>(R.id.bar).setOnClickListener {
      onBarClick(it)
    }
  }

  private fun setTag(tag: Int) {
    // Storing the index as the tag lets a single shared callback tell which bar was tapped.
    findViewById<FrameLayout>(R.id.bar).tag = tag
  }

  fun bind(
    height: Double,
    @ColorInt color: Int,
    icon: Drawable?,
    barsCount: Int,
    onBarClick: (view: View) -> Unit,
    index: Int
  ) {
    setBarWidth(barsCount)
    setIcon(icon)
    setColor(color)
    setBarHeight(height)
    setOnClick(onBarClick)
    setTag(index)
  }

  companion object {
    private const val BAR_ANIMATION_DURATION = 500L
  }
}
