/*
 * Lets the user pick a temperature or weight to one decimal place with three wheels. One wheel
 * holds the whole number, one holds the tenths at positions 1..10 shown as .0 to .9, and one holds
 * the unit, where position 1 is Celsius or kilograms and position 2 is Fahrenheit or pounds.
 * Values go in and come out in SI units through setValueAndUnit and getSiUnitsValue, and
 * UnitConverter converts them while the imperial unit is shown. Callers run configure first to set
 * the type, bounds and unit labels, then setValueAndUnit, which is the only place the whole-number
 * range is applied. Moving the unit wheel re-reads the value in SI and shows it again in the new
 * unit.
 */
package com.fenrolor.cacao.diary.noteentry

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.utils.UnitConverter
import com.shawnlin.numberpicker.NumberPicker
import app.binding.NumberPickerBinding
import kotlin.math.floor
import kotlin.math.roundToInt

class MeasurementNumberPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = NumberPickerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Tells which unit the value wheels currently show, and only setValueAndUnit changes it.
     */
    var useSiUnits = true
        private set
    private var measurementType: Type = Type.TEMPERATURE
    /**
     * Wheel listeners set this to true and nothing here resets it, so it reports whether any wheel
     * moved since construction.
     */
    var valueChanged = false
        private set

    /**
     * Defaults and bounds are kept in Celsius and kilograms, and updateRange converts them when
     * the imperial unit is shown.
     */
    private var defaultWeight = 60.0
        private set
    private var minWeight = 20.0
        private set
    private var maxWeight = 300.0
        private set
    private var defaultTemperature = 36.6
        private set
    private var minTemperature = 32.0
        private set
    private var maxTemperature = 43.0
        private set

    enum class Type {
        TEMPERATURE,
        WEIGHT
    }

    init {
        binding.secondPicker.run {
            setCommon(this)
            setSelectedTextSize(R.dimen.sp_24)
            setTextSize(R.dimen.sp_18)
        }

        binding.hourPicker.run {
            setCommon(this)
            setSelectedTextSize(R.dimen.sp_24)
            setTextSize(R.dimen.sp_18)
            setupAsDecimal(this)
            // This replaces the listener that setCommon installed, so it calls markValueChanged
            // itself before handling the wrap-around.
            setOnValueChangedListener { picker, oldVal, newVal ->
                markValueChanged(picker, oldVal, newVal)
                onDecimalChanged(
                    picker,
                    oldVal,
                    newVal
                )
            }
        }

        binding.minutePicker.run {
            setCommon(this)
            setSelectedTextSize(R.dimen.sp_20)
            setTextSize(R.dimen.sp_16)
            // This also replaces the setCommon listener; a unit change shows the value again in
            // the new unit instead of carrying into another wheel.
            setOnValueChangedListener { picker, oldVal, newVal ->
                markValueChanged(picker, oldVal, newVal)
                onUnitChanged(
                    picker,
                    oldVal,
                    newVal
                )
            }
        }

        useSiUnits = true
        measurementType = Type.TEMPERATURE
    }

    private fun onDecimalChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // The decimal picker wrapped around, so move the whole-number picker by one step
        if (picker.maxValue == oldVal && picker.minValue == newVal) {
            binding.secondPicker.smoothScroll(true, 1)
        } else if (picker.maxValue == newVal && picker.minValue == oldVal) {
            binding.secondPicker.smoothScroll(false, 1)
        }
    }

    private fun onUnitChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (oldVal != newVal) {
            // getSiUnitsValue runs before setValueAndUnit updates useSiUnits, so the shown number
            // is still read in the old unit and converted to SI before it is displayed in the new
            // one. For example, 100.0 with Fahrenheit shown comes out near 37.8 when position 1 is
            // picked.
            setValueAndUnit(getSiUnitsValue(), newVal == 1)
        }
    }

    /**
     * This is reached only from setValueAndUnit with a null value, and it calls back with a
     * non-null default, so the recursion stops after one step.
     */
    private fun applyDefaultValue() {
        setValueAndUnit(
            when (measurementType) {
                Type.TEMPERATURE -> defaultTemperature
                Type.WEIGHT -> defaultWeight
            }, useSiUnits
        )
    }

    private val value: Double
        get() {
            val second = binding.secondPicker.value
            // The tenths are the position minus one over ten: whole 36 with position 7 reads as
            // 36.6, and a result outside 0..1 counts as 0.
            val decimal = (binding.hourPicker.value - 1.toDouble()) / 10
            return second + if (decimal in 0.0..1.0) decimal else 0.0
        }

    private fun markValueChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        valueChanged = true
    }

    fun configure(
        type: Type,
        default: Double? = null,
        min: Double? = null,
        max: Double? = null
    ) {
        // Only non-null arguments override the stored SI default and bounds, and new bounds reach
        // the whole-number wheel only on the next setValueAndUnit.
        measurementType = type
        when (measurementType) {
            Type.TEMPERATURE -> {
                default?.let { defaultTemperature = it }
                min?.let { minTemperature = it }
                max?.let { maxTemperature = it }
                // Label order matters: position 1 must be the SI unit to agree with unitToIndex
                // and with the newVal == 1 check in onUnitChanged.
                setDisplayedLabels(binding.minutePicker,
                    listOf(resources.getString(R.string.scales_c_unit_uppercase),
                        resources.getString(R.string.scales_f_unit_uppercase))
                )
            }
            Type.WEIGHT -> {
                default?.let { defaultWeight = it }
                min?.let { minWeight = it }
                max?.let { maxWeight = it }
                setDisplayedLabels(binding.minutePicker,
                    listOf(resources.getString(R.string.scales_kg_unit_uppercase),
                        resources.getString(R.string.scales_lbs_unit_uppercase))
                )
            }
        }
    }

    private fun updateRange() {
        val range = if (useSiUnits) {
            when (measurementType) {
                Type.TEMPERATURE -> Pair(
                    minTemperature,
                    maxTemperature
                )
                Type.WEIGHT -> Pair(
                    minWeight,
                    maxWeight
                )
            }
        } else {
            // The imperial bounds are not stored; they are converted from the SI bounds on each
            // call.
            when (measurementType) {
                Type.TEMPERATURE -> Pair(
                    UnitConverter.celsiusToFahrenheit(minTemperature),
                    UnitConverter.celsiusToFahrenheit(maxTemperature)
                )
                Type.WEIGHT -> Pair(
                    UnitConverter.kilogramsToPounds(minWeight),
                    UnitConverter.kilogramsToPounds(maxWeight)
                )
            }
        }

        binding.secondPicker.run {
            // toInt drops the fraction, so a converted bound such as 89.6 becomes 89.
            minValue = range.first.toInt()
            maxValue = range.second.toInt()
        }
    }

    private fun setDisplayedLabels(picker: NumberPicker, data: List<String>) {
        picker.run {
            minValue = 1
            // Positions start at 1, so n labels occupy values 1..n.
            maxValue = data.size
            displayedValues = data.toTypedArray()
        }
    }

    private fun setCommon(picker: NumberPicker) {
        picker.run {
            setSelectedTypeface(
                Typeface.create(
                    ResourcesCompat.getFont(context, R.font.sf_pro_display_regular),
                    Typeface.BOLD
                ))
            typeface =
                Typeface.create(
                    ResourcesCompat.getFont(context, R.font.sf_pro_display_medium),
                    Typeface.BOLD
                )
            // This listener stays in effect only on secondPicker, because init replaces it on the
            // other two wheels.
            setOnValueChangedListener { picker, oldVal, newVal -> markValueChanged(picker, oldVal, newVal) }
            selectedTextColor =
                ContextCompat.getColor(context, R.color.color_primary_grey_dark)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_primary_grey
                )
            )
            setDividerThickness(0)
        }
    }

    private fun setValue(value: Double) {
        // Splits the value into a floored whole part and a tenths position offset by one: 36.6
        // gives 36 and position 7, and 72.0 gives 72 and position 1.
        val second = floor(value).toInt()
        binding.secondPicker.value = second
        binding.hourPicker.value =
            (UnitConverter.round(value - second) * 10).roundToInt() + 1
    }

    private fun setupAsDecimal(picker: NumberPicker) {
        val values = mutableListOf<String>()
        // Ten labels, .0 to .9, map to positions 1..10, the scheme that value reads and setValue
        // writes.
        for (i in 0..9) {
            values.add(".$i")
        }
        picker.run {
            minValue = 1
            maxValue = values.size
            displayedValues = values.toTypedArray()
        }
    }

    fun getSiUnitsValue(): Double {
        // value is in the unit currently shown, so it is converted back to Celsius or kilograms
        // while the imperial unit is selected.
        return if (useSiUnits) value else when (measurementType) {
            Type.TEMPERATURE -> UnitConverter.fahrenheitToCelsius(value)
            Type.WEIGHT -> UnitConverter.poundsToKilograms(value)
        }
    }

    fun setValueAndUnit(value: Double?, useSiUnits: Boolean) {
        this.useSiUnits = useSiUnits
        // The unit wheel and range are updated before the value is set, so the value is placed
        // against the range of the new unit.
        binding.minutePicker.value = unitToIndex(useSiUnits)
        updateRange()

        if (value == null) {
            applyDefaultValue()
        } else {
            // The value arrives in SI and is converted only when the imperial unit is to be shown.
            val usableValue = if (useSiUnits) {
                value
            } else {
                when (measurementType) {
                    Type.TEMPERATURE -> UnitConverter.celsiusToFahrenheit(value)
                    Type.WEIGHT -> UnitConverter.kilogramsToPounds(value)
                }
            }
            setValue(UnitConverter.round(usableValue))
        }
    }

    /**
     * Gives the unit wheel's positions, where 1 is the SI label that configure puts first.
     */
    private fun unitToIndex(useSiUnits: Boolean) = if (useSiUnits) 1 else 2

    companion object
}
