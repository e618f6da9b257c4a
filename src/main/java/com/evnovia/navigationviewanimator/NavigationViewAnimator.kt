package com.evnovia.navigationviewanimator

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

/**
 * Holds one screen view at a time and swaps it for the next one with an [AnimationDirection].
 */
class NavigationViewAnimator(context: Context) : FrameLayout(context) {

  /** The view shown now, or null before the first screen. */
  fun currentView(): View? = if (childCount > 0) getChildAt(childCount - 1) else null

  /** Shows [view] in place of the current one, animating both as [direction] says. */
  fun showView(view: View, direction: AnimationDirection) {
    val old = currentView()
    addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    if (old == null) return
    if (direction.inAnimRes == 0 && direction.outAnimRes == 0) {
      removeView(old)
      return
    }
    if (direction.inAnimRes != 0) {
      view.startAnimation(AnimationUtils.loadAnimation(context, direction.inAnimRes))
    }
    if (direction.outAnimRes == 0) {
      removeView(old)
      return
    }
    val out = AnimationUtils.loadAnimation(context, direction.outAnimRes)
    out.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) = Unit
      override fun onAnimationRepeat(animation: Animation) = Unit
      override fun onAnimationEnd(animation: Animation) {
        post { removeView(old) }
      }
    })
    old.startAnimation(out)
  }
}
