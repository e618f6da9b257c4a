/*
 * Draws a horizontal row of seven dots, each a background container around a smaller centred
 * foreground, and fills the first dots to mark a day's place in the week; only the foregrounds are
 * ever toggled.
 */
package com.fenrolor.cyclephase.pregnancy

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.appcompat.content.res.AppCompatResources
import com.fenrolor.cyclephase.R

class DayInWeekIndicator @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val indicators: List<View>

    init {
        orientation = HORIZONTAL

        val foregroundSize = context.dimenPx(R.dimen.indicator_foreground_size)
        val backgroundSize = context.dimenPx(R.dimen.indicator_background_size)
        val margin = context.dimenPx(R.dimen.indicator_margin)
        val diw = mutableListOf<View>()

        // Seven slots, one per weekday; only each foreground goes into diw, so indicators holds
        // exactly seven views.
        for (i in 1..7) {
            val container = FrameLayout(context)
            val foreground = View(context)
            val fgParams =
                FrameLayout.LayoutParams(foregroundSize, foregroundSize, Gravity.CENTER)
            foreground.background = AppCompatResources.getDrawable(
                context,
                R.drawable.foreground_day_in_week_indicator
            )
            diw.add(foreground)
            container.addView(foreground, fgParams)

            val bgParams = LayoutParams(backgroundSize, backgroundSize)
            container.background =
                AppCompatResources.getDrawable(context, R.drawable.background_day_in_week_indicator)
            bgParams.setMargins(margin, margin, margin, margin)
            addView(container, bgParams)
        }

        indicators = diw.toList()

        // Starts with every foreground invisible, leaving just the backgrounds shown.
        updateIndicators(0)
    }

    // Shows the foregrounds whose index is below dayOfWeek, e.g. 3 shows indexes 0 to 2; 0 or less
    // hides all, and 7 or more shows all.
    fun updateIndicators(dayOfWeek: Int) {
        indicators.forEachIndexed { index, view ->
            view.visibility = if (dayOfWeek > index) View.VISIBLE else View.INVISIBLE
        }
    }

    companion object {
        @JvmStatic
        private fun Context.dimenPx(@DimenRes id: Int): Int {
            // getDimension returns pixels as a Float, and toInt drops any fraction.
            return resources.getDimension(id).toInt()
        }
    }
}
