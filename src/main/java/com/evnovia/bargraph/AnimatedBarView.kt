/*
 * Shows one bar and an optional icon, and animates changes to both. bind is the only public entry:
 * it sets the icon, then tints the bar, then starts a height animation toward the new value. The
 * icon animates in only when it goes from hidden to shown, so rebinding while it is visible just
 * swaps the drawable.
 */
package com.evnovia.bargraph

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.bar_view.view.*

class AnimatedBarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
  init {
    inflate(context, R.layout.bar_view, this)

    // Each instance gets its own drawable here, and setColor later tints it.
    bar.background = ContextCompat.getDrawable(context, R.drawable.rounded_corners)
  }

  private fun setBarHeight(value: Double) {
    // value is the target pixel height for bar; the animation is started on this container but
    // resizes bar each frame.
    val barAnimation = BarHeightAnimation(bar, value)
    barAnimation.interpolator = AccelerateDecelerateInterpolator()
    barAnimation.duration = BAR_ANIMATION_DURATION
    this.startAnimation(barAnimation)
  }

  private fun setColor(@ColorInt color: Int) {
    // mutate() keeps the tint on this bar's drawable instead of the state it may share with other
    // bars using the same resource.
    bar.background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
  }

  private fun setIcon(icon: Drawable?) {
    if (icon == null) {
      this.icon.visibility = View.INVISIBLE
      return
    }

    this.icon.setImageDrawable(icon)

    // An already visible icon is not animated again; only the drawable changes.
    if (this.icon.visibility == View.VISIBLE) return
    this.icon.visibility = View.VISIBLE

    val animatorSet = AnimatorSet()
    // Over 1000 ms the icon fades in while it turns to 180 degrees and back and grows to 1.5x and
    // back.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(this.icon, "alpha", 0f, 1f),
        ObjectAnimator.ofFloat(this.icon, "rotation", 0f, 180f, 0f),
        ObjectAnimator.ofFloat(this.icon, "scaleX", 1f, 1.5f, 1f),
        ObjectAnimator.ofFloat(this.icon, "scaleY", 1f, 1.5f, 1f)
    )
    animatorSet.interpolator = AccelerateInterpolator()
    animatorSet.duration = ICON_ANIMATION_DURATION
    animatorSet.start()
  }

  fun bind(
    height: Double,
    @ColorInt color: Int,
    icon: Drawable?
  ) {
    setIcon(icon)
    setColor(color)
    setBarHeight(height)
  }

  companion object {
    private const val BAR_ANIMATION_DURATION = 500L
    private const val ICON_ANIMATION_DURATION = 1000L
  }
}
