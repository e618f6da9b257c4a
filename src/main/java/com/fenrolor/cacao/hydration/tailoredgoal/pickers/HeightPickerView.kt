/*
 * Builds a height input from a title and body layout plus a three-wheel picker: the left wheel
 * holds the whole part, the center wheel the fraction, and the right wheel the unit. The current
 * value lives in heightModel. Turning the right wheel reads the left and center wheels into the
 * model, switches its unit, and rebuilds both wheels' ranges, labels and positions from it.
 * setHeightModel loads a copy of a given model into the wheels, and getHeightModel reads the
 * wheels back and returns a new instance. All views are found through a per-instance id cache.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.pickers

import timber.log.Timber
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.fenrolor.cacao.R
import com.fenrolor.cacao.model.UserConfig.HeightMeasure
import com.fenrolor.cacao.user.model.HeightModel
import java.lang.reflect.Field

class HeightPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View?>()

    private var heightModel: HeightModel = HeightModel.defaultModel()

    init {
        // The item layout must be inflated into this view first, because every lookup below
        // searches this view's children.
        inflate(context, R.layout.view_tailored_goal_picker_items, this)
        (findCachedViewById(R.id.title) as TextView).setText(R.string.gc_create_user_profile_height)
        (findCachedViewById(R.id.body) as TextView).setText(R.string.gc_create_user_profile_height_description)
        // Only the unit wheel is set up here; the left and center wheels get their ranges and
        // labels on the first setHeightModel call or unit change. The range 0..1 matches the two
        // labels, so index 0 shows the inch label and index 1 shows "m".
        inflate(context, R.layout.view_double_number_picker, findCachedViewById(R.id.container) as FrameLayout).apply {
            (findCachedViewById(R.id.number_picker_right) as NumberPicker).minValue = 0
            (findCachedViewById(R.id.number_picker_right) as NumberPicker).maxValue = 1
            (findCachedViewById(R.id.number_picker_right) as NumberPicker).displayedValues =
                    arrayOf(HeightMeasure.`in`.toString(), "m")
            (findCachedViewById(R.id.number_picker_right) as NumberPicker)
                    .setOnValueChangedListener { numberPicker, valueBefore, valueAfter -> onPickerChanged(numberPicker, valueBefore, valueAfter) }
        }
    }

    /**
     * The left and center values are passed to setValue before setHeightUnit gets the new index,
     * so they are read while the wheels still show the old unit. The two wheels are then rebuilt
     * from the model.
     */
    private fun onPickerChanged(numberPicker: NumberPicker, valueBefore: Int, valueAfter: Int) {
        heightModel.setValue((findCachedViewById(R.id.number_picker_left) as NumberPicker).value,
                (findCachedViewById(R.id.number_picker_center) as NumberPicker).value)
        heightModel.setHeightUnit(valueAfter)
        setHeightWholeNumberPicker(heightModel)
        setHeightDigitAfterDecimalPointPicker(heightModel)
    }

    // Clears the input filters of the picker's internal text field through reflection
    private fun clearInputFilters(numberPicker: NumberPicker) {
        try {
            val inputTextField: Field = NumberPicker::class.java.getDeclaredField("mInputText")
            inputTextField.isAccessible = true
            val inputText = inputTextField.get(numberPicker) as EditText
            inputText.filters = arrayOf<InputFilter>()
        } catch (e: NoSuchFieldException) {
            // A missing field or a refused access is only logged, and the picker keeps its
            // filters.
            Timber.e(e, e.message)
        } catch (e: IllegalAccessException) {
            Timber.e(e, e.message)
        }

    }

    private fun setHeightDigitAfterDecimalPointPicker(heightModel: HeightModel) {
        // The `!!` throws if the model has no unit. A unit other than `in` or cm falls into the
        // empty branch and keeps the wheel's old range and labels.
        when (heightModel.heightMeasure!!) {
            HeightMeasure.`in` -> {
                (findCachedViewById(R.id.number_picker_center) as NumberPicker).minValue = 0
                (findCachedViewById(R.id.number_picker_center) as NumberPicker).maxValue = 11
                (findCachedViewById(R.id.number_picker_center) as NumberPicker).setFormatter {
                    // For example, 7 shows as 7''.
                    formatInches(it)
                }
            }
            HeightMeasure.cm -> {
                (findCachedViewById(R.id.number_picker_center) as NumberPicker).minValue = 0
                (findCachedViewById(R.id.number_picker_center) as NumberPicker).maxValue = 99
                (findCachedViewById(R.id.number_picker_center) as NumberPicker)
                        .setFormatter {
                            // This is a two-digit fraction of the whole value, so 1.75 shows as 1
                            // on the left wheel and .75 here.
                            formatDecimalInches(it)
                        }
            }
            else -> {
            }
        }
        // The value is assigned after the range, so NumberPicker checks it against the new bounds.
        clearInputFilters(findCachedViewById(R.id.number_picker_center) as NumberPicker)
        (findCachedViewById(R.id.number_picker_center) as NumberPicker).value = heightModel.digitAfterDecimalPoint
    }

    private fun setHeightWholeNumberPicker(heightModel: HeightModel) {
        // The feet range is 1..8, shown as 5'. In the cm branch the left wheel offers 1 or 2, and
        // its formatter is cleared so it shows plain digits.
        when (heightModel.heightMeasure!!) {
            HeightMeasure.`in` -> {
                (findCachedViewById(R.id.number_picker_left) as NumberPicker).minValue = 1
                (findCachedViewById(R.id.number_picker_left) as NumberPicker).maxValue = 8
                (findCachedViewById(R.id.number_picker_left) as NumberPicker)
                        .setFormatter {
                            formatFeet(it)
                        }
            }
            HeightMeasure.cm -> {
                (findCachedViewById(R.id.number_picker_left) as NumberPicker).minValue = 1
                (findCachedViewById(R.id.number_picker_left) as NumberPicker).maxValue = 2
                (findCachedViewById(R.id.number_picker_left) as NumberPicker).setFormatter(null)
            }
            else -> {
            }
        }
        clearInputFilters(findCachedViewById(R.id.number_picker_left) as NumberPicker)
        (findCachedViewById(R.id.number_picker_left) as NumberPicker).value = heightModel.wholeNumber
    }

    private fun formatFeet(it: Int) = "$it'"

    private fun formatInches(it: Int) = "$it''"

    private fun formatDecimalInches(it: Int): String {
        // Values below 10 are zero-padded: 5 gives ".05" and 42 gives ".42".
        return "." + (if (it < 10) "0$it" else it)
    }

    fun getHeightModel(): HeightModel {
        // Unlike onPickerChanged, the unit is set before the values here, so the values are taken
        // as belonging to the unit that is currently shown.
        heightModel.setHeightUnit((findCachedViewById(R.id.number_picker_right) as NumberPicker).value)
        heightModel.setValue((findCachedViewById(R.id.number_picker_left) as NumberPicker).value,
                (findCachedViewById(R.id.number_picker_center) as NumberPicker).value)
        // A new HeightModel is returned, so callers never hold the internal model.
        return HeightModel(heightModel.valueInCm, heightModel.heightMeasure)
    }

    fun setHeightModel(model: HeightModel) {
        // The incoming model is copied, so later changes to the caller's object do not reach this
        // view.
        val value = HeightModel(model.valueInCm, model.heightMeasure)
        setHeightWholeNumberPicker(value)
        setHeightDigitAfterDecimalPointPicker(value)
        (findCachedViewById(R.id.number_picker_right) as NumberPicker).value = value.heightUnitInteger
        this.heightModel = value
    }

    fun findCachedViewById(id: Int): View? {
        // getOrPut treats a stored null as absent, so an id that was not found before is searched
        // again rather than staying null.
        return viewCache.getOrPut(id) { findViewById<View>(id) }
    }
}
