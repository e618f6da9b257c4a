package com.fenrolor.cacao.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.fenrolor.cacao.R

/**
 * One metric card of the readiness home: a CardView (`card`) with the metric's `value` and, while
 * there is none, its `subtitle`. The layout's tag names the metric.
 */
class StatusCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_status_card, this)
        findViewById<TextView>(R.id.title).text = tag as? CharSequence
    }
}
