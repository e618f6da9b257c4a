/*
 * A screen for entering the weight recorded on one date, using three pickers: whole number, one
 * decimal digit and unit. Attaching to a window subscribes to the logged-in user and the stored
 * weight for the date. Each emission rebuilds weightModel, sets up the pickers from it and wires
 * the save button. Saving reads the pickers back into the model, stores the value in kg and pushes
 * Back into the navigation stream. Detaching clears the subscription.
 */
package com.fenrolor.cacao.periodevents.weight

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.widget.Toolbar
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.model.repository.UserRepository
import com.fenrolor.cacao.periodevents.PeriodEventsService
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.user.model.WeightModel
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import java.math.BigDecimal
import kotlin.jvm.JvmOverloads
import org.joda.time.LocalDate
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * date is the day whose weight is shown and saved; it defaults to today.
 */
class WeightView @JvmOverloads constructor(
        context: Context,
        val date: LocalDate = LocalDate.now(), attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * Holds the data subscription made on attach. It is cleared on detach, so no emission reaches
     * a detached view.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Carries the Back event emitted after saving, which navigationKey merges with toolbar clicks.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    private val periodEventsService = PeriodEventsService(context)

    /**
     * The pickers are built from this model and written back into it. Each data emission replaces
     * it.
     */
    private var weightModel = WeightModel.defaultModel()

    private val userRepository = CacaoApplication.component.userRepository()

    init {
        View.inflate(context, R.layout.weight_view, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach adds a fresh subscription, so the data reloads when the view returns to a
        // window.
        subscriptions += getData()
    }

    override fun onDetachedFromWindow() {
        // clear() rather than unsubscribe() keeps the composite usable for a later attach.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    /**
     * combineLatest first emits once both sources have emitted, then again whenever either one
     * does, which resets the pickers each time. userList.get(0) expects the query to return at
     * least one user.
     */
    private fun getData(): Subscription {
        return Observable
                .combineLatest(
                        userRepository.query(UserRepository.withIdJoinUserConfig(userRepository.loggedInUserId)),
                        periodEventsService.getWeight(date),
                        { userList, weight -> Pair(userList.get(0), weight) }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val user = it.first
                    var weight = it.second
                    // With no stored weight for the date, the user's configured weight and unit
                    // are shown.
                    if (weight == null) {
                        weightModel = WeightModel(user.userConfig.weight, user.userConfig.weightMeasure)
                    } else {
                        // The stored value is read as kg, matching valueInKg in saveWeight. Going
                        // through toString builds the BigDecimal from the decimal text, so 72.5f
                        // becomes 72.5.
                        weightModel = WeightModel(BigDecimal(weight.toString()), UserConfig.WeightMeasure.kg)
                        weightModel.setWeightMeasure(user.userConfig.weightMeasure.ordinal)
                    }
                    setupPickers()
                    // The listener is reassigned on every emission, replacing the previous one.
                    findViewById<Button>(R.id.save).setOnClickListener { saveWeight() }
                }, ErrorLogger::unhandledException)
    }

    private fun setupPickers() {
        val leftPicker = findViewById<NumberPicker>(R.id.number_picker_left)
        bindPicker(weightModel, leftPicker)

        val numberPickerCenter = findViewById<NumberPicker>(R.id.number_picker_center)
        // The center picker holds the single digit after the decimal point, from 0 to 9.
        with(numberPickerCenter) {
            minValue = 0
            maxValue = 9
            setFormatter(DecimalPointFormatter)
            value = weightModel.digitAfterDecimalPoint
        }

        // Only the center picker's input filters are removed.
        clearEditTextFilters(numberPickerCenter)
        val rightPicker = findViewById<NumberPicker>(R.id.number_picker_right)
        with(rightPicker) {
            minValue = 0
            maxValue = 1
            // Index 0 is lbs and index 1 is kg. The ints passed to setWeightMeasure and returned
            // by getWeightUnitInteger are read against this order.
            displayedValues = arrayOf(UserConfig.WeightMeasure.lbs.toString(), UserConfig.WeightMeasure.kg.toString())
            value = weightModel.getWeightUnitInteger()
            // When the unit changes, the model is updated first. Then the whole-number picker is
            // rebuilt and the decimal digit is reloaded from the model.
            setOnValueChangedListener { picker, oldVal, newVal ->
                weightModel.setWeightMeasure(newVal)
                bindPicker(weightModel, leftPicker)
                numberPickerCenter.value = weightModel.digitAfterDecimalPoint
            }
        }
    }

    private fun saveWeight() {
        with(findViewById<Button>(R.id.save)) {
            // Disabling the button blocks a second save while the view navigates away.
            isEnabled = false
        }
        val rightPicker = findViewById<NumberPicker>(R.id.number_picker_right)
        // The unit is applied to the model before setValue reads the whole and decimal pickers.
        weightModel.setWeightMeasure(rightPicker.value)
        val leftValue = findViewById<NumberPicker>(R.id.number_picker_left).value
        val centerValue = findViewById<NumberPicker>(R.id.number_picker_center).value
        weightModel.setValue(leftValue, centerValue)
        periodEventsService.saveWeight(date, weightModel.valueInKg.toFloat())

        // Back is emitted straight after saveWeight is called; nothing here waits for a result.
        navigationSubject.onNext(NavigationKey.Back())
    }

    override fun navigationKey(): Observable<NavigationKey> {
        return Observable.merge(
                RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar))
                        .map { NavigationKey.Back() },
                navigationSubject)
    }

    /**
     * The kg range 10–500 and the lbs range 22–1100 cover about the same weights, since 10 kg is
     * about 22 lbs.
     */
    private fun bindPicker(model: WeightModel, picker: NumberPicker){
        with(model.weightMeasure){
            when(this) {
                UserConfig.WeightMeasure.kg -> {
                    picker.minValue = 10
                    picker.maxValue = 500
                    picker.value = model.getWholeNumber()
                }
                UserConfig.WeightMeasure.lbs -> {
                    picker.minValue = 22
                    picker.maxValue = 1100
                    picker.value = model.getWholeNumber()
                }
                else -> {
                    throw IllegalArgumentException(model.weightMeasure.toString() + " is not supported")
                }
            }
        }
    }

    // Removes the input filters of the picker's internal EditText via reflection
    private fun clearEditTextFilters(picker: NumberPicker) {
        try {
            // mInputText is a private framework field. If it is missing, the exception is
            // swallowed and the filters stay in place.
            val selectorWheelPaintField = NumberPicker::class.java.getDeclaredField("mInputText")
            selectorWheelPaintField.isAccessible = true

            val editTextToClear = selectorWheelPaintField.get(picker) as EditText
            // An empty array removes every filter.
            editTextToClear.filters = arrayOfNulls<InputFilter>(0)
        } catch (e: NoSuchFieldException) {

        } catch (e: IllegalAccessException) {

        }
    }

    /**
     * 0 is shown as "0" and any other digit with a leading point, so 5 is shown as ".5".
     */
    private object DecimalPointFormatter : NumberPicker.Formatter {
        override fun format(i: Int): String {
            return if (i == 0) {
                "" + i
            } else {
                ".$i"
            }
        }
    }
}
