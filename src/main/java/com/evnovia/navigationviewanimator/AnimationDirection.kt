package com.evnovia.navigationviewanimator

import androidx.annotation.AnimRes
import com.fenrolor.cacao.R

/**
 * How a screen change is animated: the animation of the view coming in and of the view going out.
 * Also handed to overridePendingTransition for activity changes; 0 means no animation.
 */
enum class AnimationDirection(@AnimRes val inAnimRes: Int, @AnimRes val outAnimRes: Int) {
  IN_RIGHT_OUT_LEFT(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left),
  IN_LEFT_OUT_RIGHT(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right),
  IN_BOTTOM_OUT_NOTHING(R.anim.anim_show_bottom_to_top, R.anim.stay),
  IN_NOTHING_OUT_BOTTOM(R.anim.stay, R.anim.slide_out_down),
  NOTHING(0, 0)
}
