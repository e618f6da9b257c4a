/*
 * Shows a card for one cycle phase: a main icon, caption and value, plus a fertility row, all in
 * one inflated layout. Callers pick one setupFor… method per phase. Each one first calls
 * setupForNonOvulatory to make the card visible and decide whether the fertility row and main
 * value show, then tints the background and fills the texts and icons. The non-ovulatory variants
 * set only the main icon and caption, so hidden views keep whatever an earlier call wrote. hide()
 * takes the card off screen until the next setup call.
 */
package com.fenrolor.cyclephase

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.cycle.binding.AdditionalInfoBinding

class AdditionalInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Inflated with this view as parent for layout params but not attached, so init adds the root
     * as the only child.
     */
    private val binding = AdditionalInfoBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    // Formats the day count and, when a caption is given, embeds it there in bold.
    private fun formatDays(days: Int, subCaption: Int? = null): SpannableString {
        // The count is both the plural selector and the format argument, so 3 picks the plural
        // form for 3 and also inserts "3" into it.
        val formattedDays = resources.getQuantityString(R.plurals.cycle_days, days, days)
        return if (subCaption != null) {
            val totalString = resources.getString(subCaption, formattedDays)
            val totalSpannable = SpannableString(totalString)
            // indexOf finds the first occurrence of the day string in the formatted caption, so
            // only that part is bolded; e.g. "Expected in %s" with "3 days" gives "Expected in 3
            // days", bold from 12 to 18.
            val daysStart = totalString.indexOf(formattedDays)
            val daysEnd = daysStart + formattedDays.length
            totalSpannable.setSpan(StyleSpan(Typeface.BOLD), daysStart, daysEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            totalSpannable
        } else {
            // Without a caption the plain plural string is returned unstyled.
            SpannableString(formattedDays)
        }
    }

    /**
     * SRC_IN paints the tint only where the icon has pixels, keeping its shape and transparency.
     * Each call replaces the previous filter, so one ImageView can be reused across phases.
     */
    private fun tintIcon(icon: ImageView, color: Int) {
        val iconColor = ContextCompat.getColor(icon.context, color)
        icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
    }

    private fun setupBackground(backgroundColor: Int) {
        // If the drawable cannot be loaded the block is skipped and both containers keep their
        // previous backgrounds.
        ResourcesCompat.getDrawable(resources, R.drawable.background_additional_info, null)?.let { originalDrawable ->
            DrawableCompat.wrap(originalDrawable).also { drawable ->
                val tintColor = ContextCompat.getColor(context, backgroundColor)
                DrawableCompat.setTint(drawable, tintColor)
            }

            // Both containers get the same tint, each on its own drawable instance.
            binding.mainContainer.background = originalDrawable
            // newDrawable builds a second instance from the constant state and mutate() detaches
            // its state, so tinting the copy stays off the original. Without a constant state both
            // containers share one instance.
            binding.fertilityContainer.background =
                originalDrawable.constantState?.newDrawable(resources)?.mutate()?.also { copy ->
                    DrawableCompat.setTint(copy, ContextCompat.getColor(context, backgroundColor))
                } ?: originalDrawable
        }
    }

    private fun setupForNonOvulatory(nonOvulatory: Boolean) {
        with(binding) {
            // Inside with(binding) this visibility is the card's own, so every setup call undoes
            // an earlier hide().
            visibility = View.VISIBLE

            // Non-ovulatory cycles keep only the icon and caption; the fertility row and main
            // value are GONE, so they take no space.
            val visibilityForOvulatory = if (nonOvulatory) View.GONE else View.VISIBLE
            fertilityContainer.visibility = visibilityForOvulatory
            mainValueView.visibility = visibilityForOvulatory
        }
    }

    fun hide() {
        setVisibility(View.GONE)
    }

    /**
     * fertile=false switches to the non-ovulatory layout, which hides the value and fertility row
     * even though they are still filled in below.
     */
    fun setupForLate(fertile: Boolean, periodLateDays: Int) = with(binding) {
        setupForNonOvulatory(!fertile)

        setupBackground(R.color.cp_additional_info_period_background)

        // Here the count goes into the caption as plain text, not bolded.
        mainCaptionView.text =
            resources.getString(
                R.string.period_is_x_days_late,
                resources.getQuantityString(R.plurals.cycle_days, periodLateDays, periodLateDays),
            )

        // A count of 0 shows the today string instead of a day count.
        mainValueView.text = if (periodLateDays == 0) {
            resources.getString(R.string.today)
        } else {
            formatDays(periodLateDays)
        }

        mainIconView.setImageResource(R.drawable.cp_ic_period)
        tintIcon(mainIconView, R.color.cp_additional_info_period)

        fertilityIconView.setImageResource(R.drawable.cp_ic_fertility_low)
        tintIcon(fertilityIconView, R.color.cp_additional_info_period)

        fertilityValueView.text = resources.getString(R.string.low)
    }

    fun setupForFertile(daysToOvulation: Int) = with(binding) {
        setupForNonOvulatory(false)

        setupBackground(R.color.cp_additional_info_ovulation_background)

        mainCaptionView.text = resources.getString(R.string.ovulation_in)
        mainValueView.text = if (daysToOvulation == 0) {
            resources.getString(R.string.today)
        } else {
            formatDays(daysToOvulation)
        }

        mainIconView.setImageResource(R.drawable.cp_ic_ovulation)
        tintIcon(mainIconView, R.color.cp_additional_info_ovulation)

        fertilityIconView.setImageResource(R.drawable.cp_ic_fertility_high)
        tintIcon(fertilityIconView, R.color.cp_additional_info_ovulation)

        fertilityValueView.text = resources.getString(R.string.high)
    }

    /**
     * Unlike setupForFertile there is no zero case, so 0 also goes through the plural string.
     */
    fun setupForFollicular(daysToOvulation: Int) = with(binding) {
        setupForNonOvulatory(false)

        setupBackground(R.color.cp_additional_info_follicular_background)

        mainCaptionView.text = resources.getString(R.string.ovulation_in)
        mainValueView.text = formatDays(daysToOvulation)

        mainIconView.setImageResource(R.drawable.cp_ic_ovulation)
        tintIcon(mainIconView, R.color.cp_additional_info_follicular)

        fertilityIconView.setImageResource(R.drawable.cp_ic_fertility_low)
        tintIcon(fertilityIconView, R.color.cp_additional_info_follicular)

        fertilityValueView.text = resources.getString(R.string.low)
    }

    /**
     * Here a daysToPeriod of 1, not 0, switches both caption and value to their single-day texts.
     */
    fun setupForLutheal(daysToPeriod: Int) = with(binding) {
        setupForNonOvulatory(false)

        setupBackground(R.color.cp_additional_info_luteal_background)

        mainCaptionView.text = if (daysToPeriod == 1) {
            resources.getString(R.string.period_sub_caption)
        } else {
            resources.getString(R.string.period_in)
        }

        mainValueView.text = if (daysToPeriod == 1) {
            resources.getString(R.string.today)
        } else {
            formatDays(daysToPeriod)
        }

        mainIconView.setImageResource(R.drawable.cp_ic_period)
        tintIcon(mainIconView, R.color.cp_additional_info_period)

        fertilityIconView.setImageResource(R.drawable.cp_ic_fertility_low)
        tintIcon(fertilityIconView, R.color.cp_additional_info_period)

        fertilityValueView.text = resources.getString(R.string.low)
    }

    /**
     * The caption carries all the information because the value is hidden; mainIconView is the
     * only icon set.
     */
    fun setupForLuthealNonOvulatory(daysToPeriod: Int) = with(binding) {
        setupForNonOvulatory(true)

        setupBackground(R.color.cp_additional_info_luteal_background)

        mainIconView.setImageResource(R.drawable.cp_ic_fertility_low)
        tintIcon(mainIconView, R.color.cp_additional_info_period)

        // 1 gives the caption without a count; any other value, e.g. 4, is embedded bold through
        // formatDays.
        mainCaptionView.text = if (daysToPeriod == 1) {
            resources.getString(R.string.expected_period)
        } else {
            formatDays(daysToPeriod, R.string.expected_period_in)
        }
    }

    fun setupForPeriod(daysToOvulation: Int) = with(binding) {
        setupForNonOvulatory(false)

        setupBackground(R.color.cp_additional_info_period_background)

        mainCaptionView.text = resources.getString(R.string.ovulation_in)
        mainValueView.text = formatDays(daysToOvulation)

        mainIconView.setImageResource(R.drawable.cp_ic_ovulation)
        tintIcon(mainIconView, R.color.cp_additional_info_period)

        fertilityIconView.setImageResource(R.drawable.cp_ic_fertility_low)
        tintIcon(fertilityIconView, R.color.cp_additional_info_period)

        fertilityValueView.text = resources.getString(R.string.low)
    }

    fun setupForPeriodNonOvulatory(daysToPeriod: Int?) = with(binding) {
        setupForNonOvulatory(true)

        setupBackground(R.color.cp_additional_info_period_background)

        mainIconView.setImageResource(R.drawable.cp_ic_period)
        tintIcon(mainIconView, R.color.cp_additional_info_period)

        // null gives the caption without a count.
        mainCaptionView.text = if (daysToPeriod == null) {
            resources.getString(R.string.expected_period)
        } else {
            formatDays(daysToPeriod, R.string.expected_period_in)
        }
    }

    /**
     * Keeps the ovulation background and high-fertility row but counts down to the period, with
     * the today string at 0.
     */
    fun setupForPostFertile(daysToPeriod: Int) = with(binding) {
        setupForNonOvulatory(false)

        setupBackground(R.color.cp_additional_info_ovulation_background)

        mainCaptionView.text = resources.getString(R.string.period_in)
        mainValueView.text = if (daysToPeriod == 0) {
            resources.getString(R.string.today)
        } else {
            formatDays(daysToPeriod)
        }

        mainIconView.setImageResource(R.drawable.cp_ic_period)
        tintIcon(mainIconView, R.color.cp_additional_info_ovulation)

        fertilityIconView.setImageResource(R.drawable.cp_ic_fertility_high)
        tintIcon(fertilityIconView, R.color.cp_additional_info_ovulation)

        fertilityValueView.text = resources.getString(R.string.high)
    }
}
