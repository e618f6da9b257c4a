/*
 * Abstract three-wheel measurement picker: the first wheel holds the whole part, the second holds
 * the fraction (or inches for feet) and the third holds the unit. Subclasses supply the unit
 * labels, the index-to-unit mapping, how value is composed and how setValue spreads a number over
 * the wheels. A subclass must call initiatePickers and then setUnit, because unitType is lateinit
 * and the wheel ranges come only from setupPickersForUnit. Every wheel change ends in
 * notifyChange, which passes the subclass's value to onChangeListener.
 */
package com.fenrolor.customvaluepicker

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.shawnlin.numberpicker.NumberPicker
import app.picker.binding.TriplePickerBinding
import ui.extensions.applyDefaultStyle
import ui.extensions.dpToPx
import ui.extensions.getFloatResource
import ui.extensions.setDisplayedItems

abstract class MeasurementPicker(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var childWeight = false
    var onChangeListener: ((Float, UnitType) -> Unit)? = null

    protected lateinit var unitType: UnitType
    protected var binding: TriplePickerBinding = TriplePickerBinding.inflate(LayoutInflater.from(context), this, false)
    protected abstract fun unitForIndex(index: Int): UnitType
    abstract val unitLabels: List<String>
    abstract val value: Pair<Float, UnitType>

    protected fun initiatePickers() {
        // unitLabels is read here, so a subclass must have it ready before calling this.
        binding.thirdPicker.setDisplayedItems(unitLabels)
        addView(binding.root)
        binding.secondPicker.setFormatter("%02d")

        val jointPickerTextScale = resources.getFloatResource(R.dimen.picker_secondary_font_scale)
        val weightPickerTextSize = resources.getDimension(R.dimen.weight_picker_text_size)

        // Both number wheels share one size, scaled down for the non-selected rows; the unit wheel
        // uses its own size with the same scale.
        listOf(binding.firstPicker, binding.secondPicker).forEach { picker ->
            picker.setSelectedTextSize(weightPickerTextSize)
            picker.setTextSize(weightPickerTextSize * jointPickerTextScale)
        }

        val unitPickerTextSize = resources.getDimension(R.dimen.units_text_size)
        binding.thirdPicker.apply {
            setSelectedTextSize(unitPickerTextSize)
            setTextSize(unitPickerTextSize * jointPickerTextScale)
        }

        binding.thirdPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            onUnitPickerChanged(picker, oldVal, newVal)
        }
        applyToAll { applyDefaultStyle() }
        binding.firstPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            onWeightPickerChanged(picker, oldVal, newVal)
        }
        binding.secondPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            onValuePickerChanged(picker, oldVal, newVal)
        }
    }

    private fun onUnitPickerChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (oldVal != newVal) {
            // setUnit resets the wheels to the unit's default, so the listener receives that
            // default, not a converted value.
            unitForIndex(newVal).let { unit ->
                setUnit(unit)
                notifyChange()
            }
        }
    }

    private fun onWeightPickerChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (oldVal != newVal) {
            notifyChange()
        }
    }

    private fun onValuePickerChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (oldVal != newVal) {
            notifyChange()
        }
        // when the second picker wraps around, step the first picker by one
        if (picker.maxValue == oldVal && picker.minValue == newVal) {
            binding.firstPicker.smoothScroll(true, 1)
        } else if (picker.maxValue == newVal && picker.minValue == oldVal) {
            binding.firstPicker.smoothScroll(false, 1)
        }
    }

    private fun notifyChange() {
        // value is evaluated twice, once per component.
        onChangeListener?.invoke(value.first, value.second)
    }

    private fun applyToAll(operation: NumberPicker.() -> Unit) {
        listOf(binding.firstPicker, binding.secondPicker, binding.thirdPicker).forEach { picker ->
            picker.operation()
            picker.requestLayout()
        }
    }

    private fun setupPickersForUnit(unitType: UnitType) {
        // Metric units take index 1 and imperial ones take index 2, which must agree with
        // unitForIndex for those indices.
        binding.thirdPicker.value = when (unitType) {
            UnitType.KG, UnitType.CELSIUS, UnitType.METER -> 1
            UnitType.LBS, UnitType.FAHRENHEIT, UnitType.FT -> 2
        }
        binding.secondPicker.apply {
            when (unitType) {
                // Each list has exactly maxValue − minValue + 1 entries: ten for 1..10, where
                // index 3 shows ".2".
                UnitType.KG, UnitType.CELSIUS, UnitType.LBS, UnitType.FAHRENHEIT -> {
                    val list = (0..9).map { ".$it" }
                    minValue = 1
                    maxValue = list.size
                    displayedValues = list.toTypedArray()
                    value = 0
                }
                UnitType.METER -> {
                    // Index 1 shows ".00" and index 100 shows ".99"; the current value is left as
                    // it was.
                    val list = (0..99).map { if (it < 10) ".0$it" else ".$it" }
                    minValue = 1
                    maxValue = list.size
                    displayedValues = list.toTypedArray()
                }
                UnitType.FT -> {
                    val list = (0..11).map { it.toString() }
                    minValue = 0
                    maxValue = 11
                    displayedValues = list.toTypedArray()
                }
            }
        }
        binding.firstPicker.apply {
            minValue = when (unitType) {
                // childWeight only narrows KG and LBS, and it is read here, so setChildWeight must
                // come before setUnit to take effect.
                UnitType.KG -> if (childWeight) 0 else 10
                UnitType.CELSIUS -> 32
                UnitType.LBS -> if (childWeight) 0 else 20
                UnitType.FAHRENHEIT -> 90
                UnitType.FT -> 4
                UnitType.METER -> 0
            }
            maxValue = when (unitType) {
                UnitType.KG -> if (childWeight) 12 else 200
                UnitType.CELSIUS -> 43
                UnitType.LBS -> if (childWeight) 27 else 400
                UnitType.FAHRENHEIT -> 110
                UnitType.FT -> 6
                UnitType.METER -> 2
            }
        }
        // Each default lies inside its first-wheel range, e.g. 60 kg within 10..200, or 1.5 kg
        // within 0..12 for a child.
        setValue(
            when (unitType) {
                UnitType.KG -> if (childWeight) 1.5f else 60f
                UnitType.CELSIUS -> 36.5f
                UnitType.LBS -> if (childWeight) 3f else 135f
                UnitType.FAHRENHEIT -> 98f
                UnitType.FT -> 5.5f
                UnitType.METER -> 1.6f
            }
        )
    }

    abstract fun setValue(value: Float)

    companion object

    protected fun setBorderColor(@ColorInt borderColor: Int?) {
        // mutate keeps the stroke change off other users of the same drawable; a background that
        // is not a GradientDrawable is left as it is.
        borderColor?.let {
            (binding.overlay.background?.mutate() as? GradientDrawable)?.let { background ->
                background.setStroke(2.dpToPx(), borderColor)
                binding.overlay.background = background
            }
        }
    }

    fun setChildWeight(isChild: Boolean) {
        this.childWeight = isChild
    }

    /**
     * This does not notify onChangeListener itself; only the unit-wheel path follows it with
     * notifyChange.
     */
    fun setUnit(value: UnitType) {
        unitType = value
        Log.d("UNITS", "Set to ${value.name}")
        setupPickersForUnit(value)
    }
}
