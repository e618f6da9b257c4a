/*
 * Runs a loading-dots animation on the animated_dots text view while this layout is attached to a
 * window. The handler is created in onFinishInflate, so the layout must be inflated before it is
 * attached. The animation starts on each attach and stops on each detach.
 */
package com.fenrolor.cacao.onboarding.spring.assign

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.LoadingDotsHandler
import com.fenrolor.cacao.R

class SpringAssigningView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

  private lateinit var dotAnimation: LoadingDotsHandler

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    dotAnimation.startAnimation(findViewById<View>(R.id.animated_dots) as TextView, "")
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    dotAnimation.stopAnimation()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    dotAnimation = LoadingDotsHandler()
  }
}
