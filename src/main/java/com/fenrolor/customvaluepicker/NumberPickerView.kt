/*
 * Wraps one NumberPicker from an inflated layout with a bordered overlay and reports its value
 * through onChangeListener. Property initializers run first and set up the picker and its swipe
 * listener. The init block then reads the border color, attaches the layout and moves the value to
 * 0. No listener is set yet at that point, so that first value is not reported.
 */
package com.fenrolor.customvaluepicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.picker.binding.SingleValuePickerBinding
import com.shawnlin.numberpicker.NumberPicker
import ui.extensions.applyDefaultStyle
import ui.extensions.dpToPx
import android.graphics.drawable.GradientDrawable

class NumberPickerView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding: SingleValuePickerBinding =
        SingleValuePickerBinding.inflate(LayoutInflater.from(context), this, false)

    val number: Int
        get() = picker.value
    var onChangeListener: ((Int) -> Unit)? = null

    /**
     * Starts with a range of 0..29; the init block later moves the value to 0.
     */
    private val picker: NumberPicker = binding.picker.apply {
        minValue = 0
        value = 5
        maxValue = 29
        applyDefaultStyle()
        setOnValueChangedListener { picker, oldVal, newVal ->
            if (oldVal != newVal)
                // Only real changes are reported, and the value is read back through number rather
                // than taken from newVal.
                onChangeListener?.invoke(number)
        }
    }

    init {
        readBorderColor(attrs)
        addView(binding.root)
        setValue(0)
    }

    private fun readBorderColor(attrs: AttributeSet?) {
        // Reads border_color from the DatePicker styleable, defaulting to black, and recycles the
        // array even if reading throws.
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.DatePicker, 0, 0)
        try {
            val color = typedArray.getInt(R.styleable.DatePicker_border_color, Color.BLACK)
            setBorderColor(color)
        } finally {
            typedArray.recycle()
        }
    }

    fun setBorderColor(@ColorInt color: Int?) {
        color?.let {
            // mutate() keeps the stroke change off any drawable state shared with other views. A
            // background that is not a GradientDrawable is left as it is, and a null color does
            // nothing.
            val drawable = (binding.overlay.background?.mutate() as? GradientDrawable)?.apply {
                val borderWidth = 2.dpToPx()
                setStroke(borderWidth, it)
            }

            if (drawable != null) binding.overlay.background = drawable
        }
    }

    fun setMaxValue(value: Int) {
        picker.maxValue = value
    }

    fun setMinValue(value: Int) {
        picker.minValue = value
    }

    fun setValue(number: Int) {
        // Unlike a swipe, this reports even when the value did not change.
        picker.value = number
        onChangeListener?.invoke(picker.value)
    }
}
