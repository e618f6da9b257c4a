/*
 * Shows readiness progress over up to seven days. On first open it shows a start button with a
 * no-data tip; otherwise it shows one ball image per elapsed day and a tooltip for that day. The
 * first-open flag is read from preferences at construction. Tapping start clears the flag in
 * preferences and in the field, then redraws with the last day given. Callers drive the display
 * through setData.
 */
package com.fenrolor.cacao.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrolor.cacao.R
import com.fenrolor.cacao.util.PreferenceUtils

class ReadinessProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /**
     * Holds the last day passed to setData and is reused when start is tapped. It is 1 until
     * setData is first called.
     */
    var currentDay = 1

    /**
     * Mirrors the "key_readiness_first_open" preference, which is read as true when unset.
     */
    var firstOpen = false

    init {
        inflate(context, R.layout.layout_readiness_progress, this)

        firstOpen = PreferenceUtils.getBooleanWithDefault(context, "key_readiness_first_open", true)

        // The flag is saved before redrawing, so views built later also skip the start prompt.
        findViewById<Button>(R.id.start).setOnClickListener {
            PreferenceUtils.putBoolean2(context, "key_readiness_first_open", false)
            firstOpen = false
            setData(currentDay)
        }
    }

    fun setData(day: Int) {
        currentDay = day
        if (firstOpen) {
            findViewById<LinearLayout>(R.id.balls).visibility = View.GONE
            findViewById<Button>(R.id.start).visibility = View.VISIBLE
            findViewById<TextView>(R.id.info).text = context.getString(R.string.readiness_tooltip_no_data)
        } else {
            findViewById<LinearLayout>(R.id.balls).visibility = View.VISIBLE
            findViewById<Button>(R.id.start).visibility = View.GONE
            // All seven balls are hidden first, so a smaller day than the previous call leaves no
            // extra balls showing.
            findViewById<ImageView>(R.id.ball_1).visibility = View.GONE
            findViewById<ImageView>(R.id.ball_2).visibility = View.GONE
            findViewById<ImageView>(R.id.ball_3).visibility = View.GONE
            findViewById<ImageView>(R.id.ball_4).visibility = View.GONE
            findViewById<ImageView>(R.id.ball_5).visibility = View.GONE
            findViewById<ImageView>(R.id.ball_6).visibility = View.GONE
            findViewById<ImageView>(R.id.ball_7).visibility = View.GONE
            // The checks add up, and each one that passes overwrites the info text, so the highest
            // day reached wins. For day 3, balls 1 to 3 show with data_3 text. For day 0 or below,
            // every ball is hidden and the info text is left unchanged. Any day above 7 looks like
            // day 7.
            if (day >= 1) {
                findViewById<ImageView>(R.id.ball_1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.info).text = context.getString(R.string.readiness_tooltip_data_1)
            }
            if (day >= 2) {
                findViewById<ImageView>(R.id.ball_2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.info).text = context.getString(R.string.readiness_tooltip_data_2)
            }
            if (day >= 3) {
                findViewById<ImageView>(R.id.ball_3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.info).text = context.getString(R.string.readiness_tooltip_data_3)
            }
            if (day >= 4) {
                findViewById<ImageView>(R.id.ball_4).visibility = View.VISIBLE
                findViewById<TextView>(R.id.info).text = context.getString(R.string.readiness_tooltip_data_4)
            }
            if (day >= 5) {
                findViewById<ImageView>(R.id.ball_5).visibility = View.VISIBLE
                findViewById<TextView>(R.id.info).text = context.getString(R.string.readiness_tooltip_data_5)
            }
            if (day >= 6) {
                findViewById<ImageView>(R.id.ball_6).visibility = View.VISIBLE
                findViewById<TextView>(R.id.info).text = context.getString(R.string.readiness_tooltip_data_6)
            }
            if (day >= 7) {
                findViewById<ImageView>(R.id.ball_7).visibility = View.VISIBLE
                findViewById<TextView>(R.id.info).text = context.getString(R.string.readiness_tooltip_data_7)
            }
        }
    }

}
