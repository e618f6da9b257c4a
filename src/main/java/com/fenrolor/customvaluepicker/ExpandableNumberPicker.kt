/*
 * Shows a single NumberPickerView under a clickable header that mirrors the picked value, and
 * opens or closes the picker's container by animating its height. Construction inflates the layout
 * and adds the picker, then applies the XML attributes. It then expands or collapses the
 * container, unless the expanding feature is ignored, in which case the container is simply shown.
 * Picker changes flow into the header text and then to onValueChangeListener, while expand and
 * collapse report to onExpandedStateListener before animating.
 */
package com.fenrolor.customvaluepicker

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.picker.binding.ExpandablePickerBinding

class ExpandableNumberPicker(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding = ExpandablePickerBinding.inflate(LayoutInflater.from(context), this, false)
    private var ignoreExpandingFeature = false

    init {
        addView(binding.root)
        // The flag still holds its initial false here, so the listener is always attached; the
        // check inside it is read at click time, after the attribute below may have set the flag.
        if (!ignoreExpandingFeature) {
            binding.headerContainer.setOnClickListener {
                if (!ignoreExpandingFeature) onToggleClick(this, it)
            }
        }
        addNumberPicker()
        // load attributes
        val typedArray: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ExpandableNumberPicker, 0, 0)
        try {
            picker?.setBorderColor(
                typedArray.getInteger(R.styleable.ExpandableNumberPicker_border_color, Color.BLACK)
            )
            typedArray.getString(R.styleable.ExpandableNumberPicker_caption)?.let { setCaption(it) }
            setHeaderBackgroundColor(
                typedArray.getInteger(
                    R.styleable.ExpandableNumberPicker_header_background_color,
                    Color.WHITE
                )
            )
            // When set, the container is shown directly, with no animation and no expanded-state
            // callback.
            ignoreExpandingFeature =
                typedArray.getBoolean(R.styleable.ExpandableNumberPicker_ignore_expanding_feature, false)
            if (!ignoreExpandingFeature) {
                val shouldBeExpanded =
                    typedArray.getBoolean(R.styleable.ExpandableNumberPicker_expanded, true)
                if (shouldBeExpanded) {
                    expand()
                } else {
                    collapse()
                }
            } else {
                binding.pickerContainer.visibility = View.VISIBLE
            }
        } finally {
            typedArray.recycle()
        }
    }

    private fun onToggleClick(picker: ExpandableNumberPicker, v: View) = with(picker) {
        // Only a fully hidden (GONE) container counts as closed; any other visibility, including
        // one partway through an animation, leads to collapse.
        if (binding.pickerContainer.visibility == View.GONE) {
            expand()
        } else {
            collapse()
        }
    }

    private fun addNumberPicker() {
        NumberPickerView(context, null).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
        }.also { picker ->
            binding.pickerContainer.addView(picker)
            picker.onChangeListener = {
                binding.pickerValue.text = it.toString()
                onValueChangeListener?.invoke(it)
            }
        }
    }

    /**
     * Shrinks the height linearly: with measuredHeight 400 at interpolatedTime 0.25 the height
     * becomes 400 − 100 = 300. The last frame hides the view instead of writing 0, so the height
     * param keeps the previous frame's value.
     */
    private class CollapseAnimation(
        private val layout: RelativeLayout,
        private val measuredHeight: Int
    ) :
        Animation() {
        override fun applyTransformation(
            interpolatedTime: Float, t: Transformation
        ) {
            if (interpolatedTime == 1f) {
                layout.visibility = View.GONE
            } else {
                layout.layoutParams.height = measuredHeight - (measuredHeight * interpolatedTime).toInt()
                layout.requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean = true
    }

    private class ExpandAnimation(
        private val layout: RelativeLayout,
        private val measuredHeight: Int
    ) :
        Animation() {
        override fun applyTransformation(
            interpolatedTime: Float, t: Transformation
        ) {
            layout.layoutParams.height = (measuredHeight * interpolatedTime).toInt()
            // At 5 px or less the height is stored but not laid out, so the view stays hidden for
            // the first frames: 400 × 0.01 = 4 stays hidden. The final frame leaves a fixed height
            // of measuredHeight.
            if (layout.layoutParams.height > 5) {
                layout.requestLayout()
                layout.visibility = View.VISIBLE
            }
        }

        override fun willChangeBounds(): Boolean = true
    }

    fun collapse() {
        with(binding.pickerContainer) {
            val container = binding.pickerContainer
            clearAnimation()
            // Starts from the last laid-out height, so a container that was never laid out
            // collapses from 0.
            val prevHeight: Int = measuredHeight
            onExpandedStateListener?.invoke(false)
            CollapseAnimation(this, prevHeight).also {
                // Duration is the height in dp taken as milliseconds: 300 px at density 2.0 gives
                // 150 ms.
                it.duration = (prevHeight / context.resources.displayMetrics.density).toLong()
                container.startAnimation(it)
            }
        }
    }

    fun expand() {
        with(binding.pickerContainer) {
            clearAnimation()
            // Unspecified specs let the container report its full natural height even while GONE
            // or partly collapsed.
            measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val h = measuredHeight
            onExpandedStateListener?.invoke(true)
            ExpandAnimation(this, h).also {
                it.duration = (h / context.resources.displayMetrics.density).toLong()
                this.startAnimation(it)
            }
        }
    }

    fun setCaption(title: String?) = title?.let {
        binding.pickerTitle.text = it
    }

    fun setPickerMaxValue(maxValue: Int) = picker?.setMaxValue(maxValue)

    /**
     * Null unless the container's first child is a NumberPickerView, in which case every setter
     * routed through it does nothing.
     */
    val picker: NumberPickerView?
        get() = binding.pickerContainer.children.firstOrNull() as? NumberPickerView

    fun setPickerMinValue(minValue: Int) = picker?.setMinValue(minValue)

    fun setPickerValue(value: Int) = picker?.setValue(value)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.pickerValue.apply {
            if (enabled) {
                alpha = 1f
                // Assigns the flag set outright, dropping any other paint flags; disabling clears
                // only the underline bit.
                paintFlags = Paint.UNDERLINE_TEXT_FLAG
            } else {
                alpha = 0.3f
                paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        }
        binding.headerContainer.apply {
            // A disabled header also blocks the expand and collapse toggle.
            isClickable = enabled
            isEnabled = enabled
        }
    }

    fun setHeaderBackgroundColor(@ColorInt color: Int?) {
        color?.let { binding.headerContainer.setBackgroundColor(it) }
    }

    fun setValueTextColor(@ColorInt textColor: Int?) {
        textColor?.let {
            binding.pickerValue.apply {
                setTextColor(it)
                paintFlags = Paint.UNDERLINE_TEXT_FLAG
            }
        }
    }

    /**
     * Declared after init, so these null initializers run after init; the expand or collapse done
     * in init reaches no listener.
     */
    var onExpandedStateListener: ((Boolean) -> Unit)? = null
    var onValueChangeListener: ((Int) -> Unit)? = null
}
