/*
 * Builds a weight input on the same layout as the height picker: the left wheel holds whole units,
 * the center wheel holds one decimal digit, and the right wheel chooses lbs or kg. The current
 * value lives in weightModel. A unit change reads the wheels into the model, switches its unit,
 * resets the left wheel's range and value, and resets the center value. setWeightModel loads a
 * copy of a model into the wheels, and getWeightModel reads them back into a new instance. Views
 * are looked up through an id cache.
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
import com.fenrolor.cacao.model.UserConfig.WeightMeasure
import com.fenrolor.cacao.user.model.WeightModel
import java.lang.reflect.Field

class WeightPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View?>()


    private var weightModel: WeightModel = WeightModel.defaultModel()

    init {
        inflate(context, R.layout.view_tailored_goal_picker_items, this)
        (findCachedViewById(R.id.title) as TextView).setText(R.string.gc_create_user_profile_weight)
        (findCachedViewById(R.id.body) as TextView).setText(R.string.gc_create_user_profile_weight_description)
        // The center wheel is fixed at 0..9 for both units, so it is set up only once. The right
        // wheel's index 0 is lbs and index 1 is kg.
        inflate(context, R.layout.view_double_number_picker, findCachedViewById(R.id.container) as FrameLayout).apply {
            (findCachedViewById(R.id.number_picker_center) as NumberPicker).minValue = 0
            (findCachedViewById(R.id.number_picker_center) as NumberPicker).maxValue = 9
            (findCachedViewById(R.id.number_picker_center) as NumberPicker)
                    .setFormatter {
                        formatDecimalPart(it)
                    }
            (findCachedViewById(R.id.number_picker_right) as NumberPicker).minValue = 0
            (findCachedViewById(R.id.number_picker_right) as NumberPicker).maxValue = 1
            (findCachedViewById(R.id.number_picker_right) as NumberPicker).displayedValues =
                    arrayOf(WeightMeasure.lbs.toString(), WeightMeasure.kg.toString())
            (findCachedViewById(R.id.number_picker_right) as NumberPicker)
                    .setOnValueChangedListener { numberPicker, valueBefore, valueAfter -> onPickerChanged(numberPicker, valueBefore, valueAfter) }
        }
    }

    private fun formatDecimalPart(it: Int): String {
        // For example, 3 shows as ".3".
        return "." + it
    }

    private fun onPickerChanged(numberPicker: NumberPicker, valueBefore: Int, valueAfter: Int) {
        // The wheels are read into the model before the new unit index is applied, so the readings
        // belong to the old unit.
        weightModel.setValue((findCachedViewById(R.id.number_picker_left) as NumberPicker).value,
                (findCachedViewById(R.id.number_picker_center) as NumberPicker).value)
        // Only the left wheel's range changes on a unit switch. The center wheel keeps 0..9 and
        // only gets its value back from the model.
        weightModel.setWeightMeasure(valueAfter)
        setWeightWholeNumberPicker(weightModel)
        (findCachedViewById(R.id.number_picker_center) as NumberPicker).value = weightModel.digitAfterDecimalPoint
    }

    // Clears the input filters of the picker's internal text field through reflection
    private fun clearInputFilters(numberPicker: NumberPicker) {
        try {
            val inputTextField: Field = NumberPicker::class.java.getDeclaredField("mInputText")
            inputTextField.isAccessible = true
            val inputText = inputTextField.get(numberPicker) as EditText
            inputText.filters = arrayOf<InputFilter>()
        } catch (e: NoSuchFieldException) {
            // A failure is only logged, and the picker is left unchanged.
            Timber.e(e, e.message)
        } catch (e: IllegalAccessException) {
            Timber.e(e, e.message)
        }

    }

    private fun setWeightWholeNumberPicker(weightModel: WeightModel) {
        // The `!!` throws if the model has no unit. The kg range is 10..300 and the lbs range is
        // 22..1100, and any other unit keeps the previous range. The value is set after the range
        // so it is checked against the new bounds.
        when (weightModel.weightMeasure!!) {
            WeightMeasure.kg -> {
                (findCachedViewById(R.id.number_picker_left) as NumberPicker).minValue = 10
                (findCachedViewById(R.id.number_picker_left) as NumberPicker).maxValue = 300
            }
            WeightMeasure.lbs -> {
                (findCachedViewById(R.id.number_picker_left) as NumberPicker).minValue = 22
                (findCachedViewById(R.id.number_picker_left) as NumberPicker).maxValue = 1100
            }
            else -> {
            }
        }
        (findCachedViewById(R.id.number_picker_left) as NumberPicker).value = weightModel.wholeNumber
    }

    fun getWeightModel(): WeightModel {
        // The unit is applied first, so the left and center readings count in the unit currently
        // shown.
        weightModel.setWeightMeasure((findCachedViewById(R.id.number_picker_right) as NumberPicker).value)
        weightModel.setValue((findCachedViewById(R.id.number_picker_left) as NumberPicker).value,
                (findCachedViewById(R.id.number_picker_center) as NumberPicker).value)
        // A new WeightModel is returned, so the internal model is never shared.
        return WeightModel(weightModel.valueInKg, weightModel.weightMeasure)

    }

    fun setWeightModel(model: WeightModel) {
        // The model is copied before use, so later changes to the caller's object do not reach
        // this view.
        val value = WeightModel(model.valueInKg, model.weightMeasure)
        setWeightWholeNumberPicker(value)
        (findCachedViewById(R.id.number_picker_center) as NumberPicker).value = value.digitAfterDecimalPoint
        // Setting the right wheel from code below does not fire its listener, so onPickerChanged
        // does not run during loading.
        clearInputFilters(findCachedViewById(R.id.number_picker_center) as NumberPicker)
        (findCachedViewById(R.id.number_picker_right) as NumberPicker).value = value.weightUnitInteger
        this.weightModel = value
    }

    fun findCachedViewById(id: Int): View? {
        // A null stored by getOrPut counts as absent, so a missing id is searched again on the
        // next call.
        return viewCache.getOrPut(id) { findViewById<View>(id) }
    }
}
