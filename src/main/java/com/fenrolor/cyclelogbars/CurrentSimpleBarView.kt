/*
 * Shows a bar inflated from PregnancyBarBinding whose contents depend on the data's type.
 * Pregnancy shows elapsed days and a remaining-days label sized to the share of time left, while
 * post-partum and no-data show one static total. Setting data updates the views, but only after
 * onSizeChanged sets sizeReady, since the remaining label's width is computed from the background
 * view's width.
 */
package com.fenrolor.cyclelogbars

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams

import app.cycle.binding.PregnancyBarBinding

import com.fenrolor.cyclelogbars.model.BarData
import com.fenrolor.cyclephase.R

import org.joda.time.Days
import org.joda.time.LocalDate

class CurrentSimpleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding: PregnancyBarBinding =
        PregnancyBarBinding.inflate(LayoutInflater.from(context), this)

    private var sizeReady = false

    /**
     * Assigning null leaves the views as they were last bound.
     */
    var data: BarData.SimpleBarData? = null
        set(value) {
            field = value
            updateBars()
            postInvalidate()
        }

    private fun updateBars() {
        if (!sizeReady) {
            return
        }

        data?.also { data ->
            when (data.type) {

                BarData.SimpleBarType.POST_PARTUM -> bindStaticBar(
                    R.drawable.simple_bar_background_post_partum,
                    data
                )

                BarData.SimpleBarType.PREGNANCY -> {
                    binding.barProgressView.visibility = VISIBLE
                    binding.barBackgroundView.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.simple_bar_background_pregnancy,
                        null
                    )
                    // Elapsed days run from the start date to today. The total here is end minus
                    // start with no +1, unlike in bindStaticBar.
                    val currentDate = LocalDate.now()
                    val totalDaysCount = Days.daysBetween(data.start, data.end).days
                    val elapsedDaysCount = Days.daysBetween(data.start, currentDate).days
                    val remainingDaysCount = totalDaysCount - elapsedDaysCount
                    binding.elapsedDaysCountView.visibility = VISIBLE
                    binding.elapsedDaysCountView.text = elapsedDaysCount.toString()
                    if (remainingDaysCount > 0) {
                        // progress is the share of the span still remaining, clamped to 0.075–0.9
                        // so the label neither vanishes nor fills the bar. For example, a total of
                        // 280 with 70 elapsed gives 0.75, so a 400 px background gives a 300 px
                        // label.
                        var progress = 1 - elapsedDaysCount / totalDaysCount.toFloat()
                        progress = when {
                            progress < .075 -> .075f
                            progress > .9 -> .9f
                            else -> progress
                        }
                        binding.remainingDaysCountView.updateLayoutParams<ViewGroup.LayoutParams> {
                            width =
                                (binding.barBackgroundView.width * progress).toInt()
                        }
                        binding.remainingDaysCountView.visibility = VISIBLE
                        binding.remainingDaysCountView.text = remainingDaysCount.toString()
                    } else {
                        // Once the end date is reached or passed, the remaining label is hidden
                        // and only the elapsed count shows.
                        binding.remainingDaysCountView.visibility = GONE
                    }
                }

                BarData.SimpleBarType.NO_DATA -> bindStaticBar(R.drawable.simple_bar_background, data)
            }
        }
    }

    private fun bindStaticBar(@DrawableRes backgroundResId: Int, data: BarData.SimpleBarData) {
        binding.barProgressView.visibility = GONE
        binding.barBackgroundView.background =
            ResourcesCompat.getDrawable(resources, backgroundResId, null)
        // Counts both ends, so a start and end on the same date gives 1.
        val totalDaysCount = Days.daysBetween(data.start, data.end).days + 1
        binding.elapsedDaysCountView.visibility = GONE
        binding.remainingDaysCountView.visibility = VISIBLE
        binding.remainingDaysCountView.text = totalDaysCount.toString()
    }

    /**
     * Marks the size as known and binds any data assigned earlier.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        sizeReady = true
        updateBars()
    }
}
