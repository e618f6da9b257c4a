/*
 * Shows a screen for logging or editing one water intake entry, with a date, a time, an amount and
 * quick-add bottle sizes. Clicks become Command2 values, and the inherited reduce function turns
 * them into State. The feedback lambdas react to particular states by opening date, time or amount
 * dialogs, saving through IntakeEditor, or showing a toast, and each one answers with more
 * commands. UI feedbacks copy ShowingData into the widgets and send a Back navigation key once a
 * save succeeds. setId switches the screen from adding a new entry to loading and updating an
 * existing one.
 */
package com.fenrolor.cacao.hydration.water_intake.log_water

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.R
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.rxfeedback.RxFeedbackView
import com.fenrolor.cacao.ui.widget.HintedTextView
import com.fenrolor.cacao.util.DateTimeUtils
import com.jakewharton.rxbinding.view.RxView
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import rx.Emitter
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar

/**
 * Uses ShowingData with createEmptyData() as its starting state, and folds every command through
 * reduce.
 */
class LogWaterViewDeprecated @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : RxFeedbackView<State, Command2>(context, attrs, defStyleAttr), Navigable {

    /**
     * Carries Back requests raised from state changes. As a PublishSubject it reaches only current
     * subscribers, so a key emitted before navigationKey() is subscribed is lost.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    /**
     * Holds the id of the intake being edited. An empty subject means save adds a new intake, and
     * a value means save updates that one. Because it is a BehaviorSubject, a late subscriber
     * still receives the last id.
     */
    private val idSubject: rx.subjects.BehaviorSubject<String> = rx.subjects.BehaviorSubject.create()

    private val model = IntakeEditor(context)

    init {
        // Inflates the layout before any findViewById call in this class, so the widgets exist
        // once events and feedbacks look them up.
        View.inflate(context, R.layout.view_log_water, this)
    }

    /**
     * Writes each part of Data into its widget; the amount is skipped while it is null, so the
     * field keeps whatever it showed before.
     */
    private fun bindData(data: Data) = data.apply {
        setDateRepresentation(date)
        setTimeRepresentation(time)
        amount?.let {
            setAmountRepresentation(it, unit)
        }
        // Runs on every bind, so a unit other than litre or oz throws here.
        setBottlesRepresentation(unit)
    }

    private fun setAmountRepresentation(value: Double, unit: String) {
        findViewById<HintedTextView>(R.id.amount_input).setValue(formatVolume(context, value, unit))
    }

    /**
     * Each subscription opens the amount dialog, and unsubscribing dismisses it through the
     * cancellation set in showAmountDialog.
     */
    private fun createAmountPicker(unit: String, amount: Double) = Observable.create<Command2>({
        showAmountDialog(amount, unit, it)
    }, Emitter.BackpressureMode.BUFFER)

    private fun showAmountDialog(amount: Double, unit: String, emitter: Emitter<Command2>) {
        // The litre picker is built first and replaced when the unit is ounces
        var dialog: AlertDialog = model.showLitrePicker(amount, emitter)
        if (unit == "oz") {
            dialog = model.showOzPicker(amount, emitter)
        }
        // Only the dialog that is finally shown gets the cancel listener; cancelling it sends
        // ShowData so the reducer can leave the picker state.
        dialog.setOnCancelListener { onAmountDialogCancel(emitter, it) }
        dialog.show()
        // Set after show() so that unsubscribing, for example when the state stops matching,
        // closes the dialog that is actually on screen.
        emitter.setCancellation { dismissAmountDialog(dialog) }
    }

    private fun onAmountDialogCancel(emitter: Emitter<Command2>, dialogInterface: DialogInterface) =
            emitter.onNext(Command2.ShowData)

    private fun dismissAmountDialog(dialog: AlertDialog) = dialog.dismiss()

    /**
     * Wraps the date dialog in an Observable; the commands it emits come from the emitter passed
     * to model.createDatePicker, and ShowData is sent on cancel.
     */
    private fun pickDate(date: LocalDate): Observable<Command2> = Observable.create<Command2>({
        showDatePickerDialog(date, it)
    }, Emitter.BackpressureMode.BUFFER)

    private fun showDatePickerDialog(date: LocalDate, emitter: Emitter<Command2>) {
        val dialog = model.createDatePicker(date, emitter)
        dialog.setOnCancelListener { onDatePickerCancel(emitter, it) }
        dialog.show()
        emitter.setCancellation { dismissDatePickerDialog(dialog) }
    }

    private fun onDatePickerCancel(emitter: Emitter<Command2>, dialogInterface: DialogInterface) =
            emitter.onNext(Command2.ShowData)

    private fun dismissDatePickerDialog(dialog: DatePickerDialog) = dialog.dismiss()

    /**
     * Same pattern as pickDate, for the time dialog.
     */
    private fun pickTime(time: LocalTime): Observable<Command2> = Observable.create<Command2>({
        showTimePickerDialog(time, it)
    }, Emitter.BackpressureMode.BUFFER)

    private fun showTimePickerDialog(time: LocalTime, emitter: Emitter<Command2>) {
        val dialog = model.createTimePicker(time, emitter)
        dialog.setOnCancelListener { onTimePickerCancel(emitter, it) }
        dialog.show()
        emitter.setCancellation { dismissTimePickerDialog(dialog) }
    }

    private fun onTimePickerCancel(emitter: Emitter<Command2>, dialogInterface: DialogInterface) =
            emitter.onNext(Command2.ShowData)

    private fun dismissTimePickerDialog(dialog: TimePickerDialog) = dialog.dismiss()

    /**
     * Labels the three bottle buttons in the current unit: 0.25, 0.5 and 0.75 for litre, and 8, 16
     * and 24 for oz.
     */
    private fun setBottlesRepresentation(unit: String) {
        when (unit) {
            "litre" -> {
                findViewById<TextView>(R.id.quarter).text = formatVolume(context, 0.25, unit)
                findViewById<TextView>(R.id.half).text = formatVolume(context, 0.5, unit)
                findViewById<TextView>(R.id.three_quarter).text = formatVolume(context, 0.75, unit)
            }
            "oz" -> {
                findViewById<TextView>(R.id.quarter).text = formatVolume(context, 8.0, unit)
                findViewById<TextView>(R.id.half).text = formatVolume(context, 16.0, unit)
                findViewById<TextView>(R.id.three_quarter).text = formatVolume(context, 24.0, unit)
            }
            else -> throw IllegalArgumentException("$unit is not supported")
        }
    }

    private fun setDateRepresentation(date: LocalDate) {
        // Formats with the Joda pattern MMM d, yyyy, so a date such as 2 March of some year reads
        // like Mar 2 followed by the year.
        findViewById<HintedTextView>(R.id.date_input).setValue(date.toString("MMM d, yyyy"))
    }

    private fun setTimeRepresentation(time: LocalTime?) {
        // Time must be non-null here, because the !! throws otherwise. It is turned into today's
        // date at that time so DateTimeUtils can format it from epoch millis.
        findViewById<HintedTextView>(R.id.time_input).setValue(DateTimeUtils.formatDateTime(context, time!!.toDateTimeToday().millis))
    }

    override fun defaultState() = State.ShowingData(createEmptyData())

    override fun reducer() = ::reduce

    /**
     * Every tap maps to a fixed command. The three bottle layouts send AddAmount with a
     * WaterAmount constant, and the reducer works out what that means for the data.
     */
    override fun events(): Driver<DriverTraits, Command2> {
        val clicks = Observable.merge(
                RxView.clicks(findViewById<HintedTextView>(R.id.date_input)).map { Command2.OpenDatePicker },
                RxView.clicks(findViewById<HintedTextView>(R.id.time_input)).map { Command2.OpenTimePicker },
                RxView.clicks(findViewById<HintedTextView>(R.id.amount_input)).map { Command2.OpenAmountPicker },
                RxView.clicks(findViewById<LinearLayout>(R.id.one_quarter_liter)).map { Command2.AddAmount(WaterAmount.ONE_QUARTER) },
                RxView.clicks(findViewById<LinearLayout>(R.id.half_liter)).map { Command2.AddAmount(WaterAmount.HALF) },
                RxView.clicks(findViewById<LinearLayout>(R.id.three_quarter_liter)).map { Command2.AddAmount(WaterAmount.THREE_QUARTER) },
                RxView.clicks(findViewById<Button>(R.id.save)).map { Command2.Save }
        )
        return clicks.driveLoggingErrors()
    }

    /**
     * Each lambda receives the state driver and returns commands that go back into the feedback
     * loop.
     */
    override fun extraFeedbacks() = arrayOf<(Driver<DriverTraits, State>) -> Driver<DriverTraits, Command2>>(
            { // liquidIntake feedback
                // flatMap keeps earlier id streams alive, so every id passed to setId keeps
                // feeding SetData.
                val intakes = idSubject
                        .flatMap { model.observeData(it) }
                        .map { Command2.SetData(it) }
                // Emits SetData for each value model.observeData produces, so the screen stays in
                // sync with the stored intake.
                intakes.driveLoggingErrors()
            },
            { // date feedback
                it.asObservable()
                        .switchWhenConditionChanges({ it is State.DatePicker }, { pickDate(it.data.date) })
                        .driveLoggingErrors()
            },
            { // time feedback
                it.asObservable()
                        .switchWhenConditionChanges({ it is State.TimePicker }, { pickTime(it.data.time ?: LocalTime.now()) })
                        .driveLoggingErrors()
            },
            { // amount feedback
                it.asObservable()
                        .switchWhenConditionChanges({ it is State.AmountPicker },
                                { createAmountPicker(it.data.unit, it.data.amount ?: WaterAmount.ONE_QUARTER.amount(it.data.unit == "litre")) })
                        .driveLoggingErrors()
            },
            { // unit feedback
                // Does not depend on state; every unit model.observeUnit emits becomes SetUnit.
                val units = model.observeUnit()
                        .map { Command2.SetUnit(it) }
                units.driveLoggingErrors()
            },
            { // save feedback
                it.asObservable()
                        .switchWhenConditionChanges({ it is State.Save }) {
                            // Both time and amount must be set before saving; otherwise
                            // ShowMissingData is returned and nothing is written. SaveSuccess
                            // is emitted straight after the add or update call, without using
                            // anything that call returns.
                            val result = when {
                                it.data.time != null && it.data.amount != null -> {
                                    // hasValue() tells whether setId was called, which picks
                                    // update over add.
                                    if (idSubject.hasValue()) {
                                        model.updateIntake(idSubject.value!!, it.data)
                                    } else {
                                        model.addIntake(it.data)
                                    }

                                    Observable.just<Command2>(Command2.SaveSuccess)
                                }
                                else -> Observable.just<Command2>(Command2.ShowMissingData)
                            }

                            result
                        }
                        .driveLoggingErrors()
            },
            { // showMissingData feedback
                // Shows the toast every time the state becomes MissingRequiredData, then sends
                // ShowData to leave that state.
                it.asObservable()
                        .switchWhenConditionChanges({ it is State.MissingRequiredData }) {
                            val result = when {
                                else -> {
                                    Toast.makeText(context, R.string.fill_in_to_save, Toast.LENGTH_SHORT).show()
                                    Observable.just<Command2>(Command2.ShowData)
                                }
                            }

                            result
                        }
                        .driveLoggingErrors()
            })

    override fun uiFeedbacks() = arrayOf<(Driver<DriverTraits, State>) -> Subscription>(
            {// clear
                // Skips rebinding when the new Data equals the previous one, so unchanged data
                // does not rewrite the fields.
                it.asObservable()
                        .filter { it is State.ShowingData }
                        .map { it.data }
                        .distinctUntilChanged()
                        .driveLoggingErrors()
                        .subscribeWithHandler {
                            bindData(it)
                        }
            },
            {// finish
                // Each SaveSuccessful state pushes one Back key onto navigationSubject.
                it.asObservable()
                        .filter { it is State.SaveSuccessful }
                        .driveLoggingErrors()
                        .subscribeWithHandler {
                            navigationSubject.onNext(NavigationKey.Back())
                        }
            }
    )

    /**
     * Back comes either from the toolbar's navigation icon or from a successful save.
     */
    override fun navigationKey(): Observable<NavigationKey> {
        return Observable.merge(
                RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar)).map { NavigationKey.Back() },
                navigationSubject
        )
    }

    /**
     * Can be called before or after the feedbacks subscribe, because the BehaviorSubject replays
     * the latest id. Each new id adds another observeData stream without ending the earlier ones.
     */
    fun setId(id: String) {
        idSubject.onNext(id)
    }
}
