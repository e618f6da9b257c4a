/*
 * Wraps a DatePicker under a clickable header that shows the chosen date as text and slides the
 * picker open or shut. The inner DatePicker is created in code, and its changes are formatted with
 * valueFormat into the value text. A header click chooses expand or collapse by whether the picker
 * container is GONE. Both directions drive the container's layout height through the two nested
 * animations, and onExpandedStateListener hears the new state as each animation starts.
 */
package com.fenrolor.customvaluepicker

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.picker.binding.ExpandablePickerBinding
import org.joda.time.LocalDate

class ExpandableDatePicker(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val binding = ExpandablePickerBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * This is read on every date change, so assigning a new pattern affects only text written
     * afterwards.
     */
    var valueFormat = "MMM dd, YYYY"

    var onExpandedStateListener: ((Boolean) -> Unit)? = null

    /**
     * Found as the container's first child, so this is null if that child is missing or is not a
     * DatePicker.
     */
    val picker: DatePicker?
        get() = binding.pickerContainer.children.firstOrNull() as? DatePicker

    init {
        addView(binding.root)
        binding.headerContainer.setOnClickListener {
            if (binding.pickerContainer.visibility == View.GONE) {
                expand()
            } else {
                collapse()
            }
        }
        // This must run before the attributes are read, because the border colour is applied
        // through picker.
        addDatePicker()
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ExpandableDatePicker, 0, 0)
        try {
            picker?.apply {
                setBorderColor(
                    a.getInteger(
                        R.styleable.ExpandableDatePicker_border_color,
                        Color.BLACK
                    )
                )
            }
            a.getString(R.styleable.ExpandableDatePicker_caption)?.let {
                setCaption(it)
            }
            a.getString(R.styleable.ExpandableDatePicker_value_format)?.let {
                valueFormat = it
            }
            // The picker starts expanded unless the attribute says otherwise.
            if (a.getBoolean(R.styleable.ExpandableDatePicker_expanded, true)) {
                expand()
            } else {
                collapse()
            }
        } finally {
            a.recycle()
        }
    }

    private fun addDatePicker() {
        val datePicker = DatePicker(context, null)
        datePicker.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        datePicker.id = View.generateViewId()
        binding.pickerContainer.addView(datePicker)
        datePicker.addOnDateChangedListener {
            binding.pickerValue.text = it.toString(valueFormat)
        }
    }

    private fun expand() {
        binding.pickerContainer.apply {
            clearAnimation()
            // The container is measured fresh on each expand, so the animation targets its current
            // content height.
            measure(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            val initialHeight = measuredHeight
            onExpandedStateListener?.invoke(true)
            ExpandAnimation(this, initialHeight).apply {
                // Duration equals the height in dp, taken as milliseconds: 600 px at density 3
                // gives 200 ms.
                duration = (initialHeight / context.resources.displayMetrics.density).toLong()
                startAnimation(this)
            }
        }
    }

    fun collapse() {
        binding.pickerContainer.apply {
            clearAnimation()
            // This uses the height from the last measure instead of measuring again.
            val initialHeight = measuredHeight
            onExpandedStateListener?.invoke(false)
            CollapseAnimation(this, initialHeight).apply {
                duration = (initialHeight / context.resources.displayMetrics.density).toLong()
                startAnimation(this)
            }
        }
    }

    fun setCaption(caption: String?) = caption?.let { binding.pickerTitle.text = it }

    fun setPickerDate(date: LocalDate) = picker?.setValue(date)

    fun setValueTextRes(@StringRes textRes: Int?) =
        textRes?.let { binding.pickerValue.text = resources.getText(it) }

    /**
     * When enabled, the paint flags are set to underline alone, dropping any others; when
     * disabled, only the underline bit is cleared. The header also stops taking clicks, so the
     * picker cannot be toggled while disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.pickerValue.apply {
            if (enabled) {
                alpha = 1f
                paintFlags = Paint.UNDERLINE_TEXT_FLAG
            } else {
                alpha = 0.3f
                paintFlags = this.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        }
        binding.headerContainer.apply {
            isClickable = enabled
            isEnabled = enabled
        }
    }

    fun setValueTextColor(@ColorInt color: Int?) {
        color?.let {
            binding.pickerValue.apply {
                setTextColor(it)
                paintFlags = Paint.UNDERLINE_TEXT_FLAG
            }
        }
    }

    /**
     * The container passed in must be a RelativeLayout, so the binding's picker container has to
     * be one.
     */
    class ExpandAnimation(private val layout: RelativeLayout, private val height: Int) : Animation() {

        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation
        ) {
            with (layout.layoutParams) {
                // Height grows linearly with interpolated time: at 0.5 with a 600 px target it is
                // 300. The view is only re-laid out and made visible once the height passes 5 px.
                this.height = (this@ExpandAnimation.height * interpolatedTime).toInt()
                if (this.height > 5) {
                    layout.requestLayout()
                    layout.visibility = View.VISIBLE
                }
            }
        }

        override fun willChangeBounds(): Boolean = true
    }

    class CollapseAnimation(private val layout: RelativeLayout, private val height: Int) : Animation() {

        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation
        ) {
            // On the last frame the container becomes GONE, which is the state the header click
            // checks to choose expand next; its height keeps the previous frame's value.
            if (interpolatedTime == 1f) {
                layout.visibility = View.GONE
            } else {
                with (layout.layoutParams) {
                    this.height = this@CollapseAnimation.height - (this@CollapseAnimation.height * interpolatedTime).toInt()
                    layout.requestLayout()
                }
            }
        }

        override fun willChangeBounds(): Boolean = true
    }
}
