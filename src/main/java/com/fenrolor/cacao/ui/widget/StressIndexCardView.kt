package com.fenrolor.cacao.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.fenrolor.cacao.R

/**
 * Home card with the day's stress index (0 to 100) as a number and a bar, and an info button.
 */
class StressIndexCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_stress_index_card, this)
    }

    fun setStress(stress: Int) {
        findViewById<TextView>(R.id.stress_index_value).text = stress.toString()
        findViewById<ProgressBar>(R.id.stress_index_bar).progress = stress
    }

    fun setStressInfoClickListener(listener: View.OnClickListener) {
        findViewById<View>(R.id.stress_index_info).setOnClickListener(listener)
    }
}
