/*
 * Picks a weight in kilograms or pounds, with the whole part on firstPicker and tenths on
 * secondPicker of the inherited binding.
 */
package com.fenrolor.customvaluepicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import ui.extensions.roundToDecimals
import kotlin.math.floor
import kotlin.math.roundToInt

class WeightPicker(context: Context, attrs: AttributeSet?) :
    MeasurementPicker(context, attrs) {

    private val labels = listOf(
        resources.getString(R.string.kg),
        resources.getString(R.string.lbs)
    )

    init {
        setUnit(UnitType.KG)
        initiatePickers()

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.WeightPicker, 0, 0)
        try {
            setBorderColor(typedArray.getInteger(R.styleable.WeightPicker_border_color, Color.BLACK))
        } finally {
            typedArray.recycle()
        }
    }

    override val unitLabels: List<String> get() = labels

    /**
     * Index 2 selects pounds; any other index means kilograms.
     */
    override fun unitForIndex(index: Int) = if (index == 2) UnitType.LBS else UnitType.KG

    fun enableChildWeight() = setChildWeight(true)

    /**
     * Example: firstPicker 72 and secondPicker 6 give 72 + 0.5 = 72.5; a decimal outside 0..1
     * falls back to 0.
     */
    override val value: Pair<Float, UnitType> get() {
        val background = binding.firstPicker.value.toFloat()
        // The decimal picker is offset by one: value 1 stands for .0
        val subDecimalValue = ((binding.secondPicker.value - 1) / 10f).let {
            if (it in 0f..1f) it
            else 0f
        }
        return (background + subDecimalValue) to unitType
    }

    override fun setValue(value: Float) {
        val background = floor(value).toInt()
        // Example: 72.5 gives whole part 72 and fraction 0.5, which is stored as 0.5 * 10 rounded
        // plus 1 = 6, the inverse of value.
        val subDecimalValue = (value - background).roundToDecimals().let { (it * 10).roundToInt() + 1 }

        binding.firstPicker.value = background
        binding.secondPicker.value = subDecimalValue
    }
}
