/*
 * Runs a screen for adding or editing one water-intake entry. The user picks a date, time and
 * amount, or taps bottle buttons to add preset volumes, then saves, updates or deletes through
 * LogWaterInteractor. Every edit goes into the mutable `data` record, and each setter then calls
 * updateUI, which redraws the labels and rebuilds the bottle row. When the view is attached it
 * subscribes to the unit and bottle options and, if a path was given, loads the stored entry;
 * detaching drops those subscriptions.
 */
package com.fenrolor.cacao.hydration.water_intake.log_water

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.LiquidIntake
import com.fenrolor.cacao.hydration.BottleViewParams
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.hydration.water_intake.WaterIntakeView
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.util.DateTimeUtils
import com.jakewharton.rxbinding.view.RxView
import logging.Logger2
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import kotlinx.android.synthetic.main.view_log_water_fragment.view.*

import java.io.Serializable
import java.util.Date

import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * A null path opens the screen for a new entry. Otherwise onAttachedToWindow treats the path as
 * the stored entry to edit. The analytics screen name counts both null and empty paths as "add".
 */
class LogWaterView @JvmOverloads constructor(
    context: Context,
    val path: String? = null,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle),
    Navigable {

    /**
     * The entry being edited, with amount expressed in unit. A null amount means nothing has been
     * entered yet, and saveIntake and updateIntake refuse to run until it is set.
     */
    data class Data(
        var date: LocalDate,
        var time: LocalTime,
        var amount: Double?,
        var unit: String
    ) : Serializable

    /**
     * A preset volume shown as a BottleView. Its amount and unit are handed to addAmount, and its
     * key is handed to editBottle.
     */
    data class Bottle(
        val key: String?,
        val title: String,
        var amount: Double,
        var unit: String,
        val color: String?,
        val background: Int?,
        val paddingBottom: Float = 0f
    ) : Serializable

    /**
     * Assigned only in onAttachedToWindow when path is non-null, and read by deleteIntake and
     * updateIntake. The update and delete buttons are made visible only in that same branch.
     */
    private lateinit var bucket: String
    private lateinit var key: String
    private val subscriptions = CompositeSubscription()
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    private val model = LogWaterInteractor(context)

    /**
     * Starts at the current date and time in ounces until observeUnit supplies the real unit.
     */
    private var data = Data(
        date = LocalDate.now(),
        time = LocalTime.now(),
        amount = null,
        unit = "oz"
    )

    private var bottles = emptyList<Bottle>()

    init {
        inflate(context, R.layout.view_log_water_fragment, this)

        // Fills the labels with the defaults before any subscription has emitted.
        updateUI()

        date_input_container.setOnClickListener { showDatePicker() }
        time_input_container.setOnClickListener { showTimePicker() }
        amount_input_container.setOnClickListener { showAmountPicker() }
        save.setOnClickListener { saveIntake() }
        update.setOnClickListener { updateIntake() }
        delete.setOnClickListener { deleteIntake() }

        AnalyticsTracker.getInstance(context).trackScreen(
            if (path.isNullOrEmpty()) "hydration_intake_add" else "hydration_intake_edit"
        )
    }

    private fun addAmount(amount: Double, unit: String) {
        // The bottle volume is converted into the current unit before it is added. A result at or
        // below zero, for example 1.0 plus -2.0, resets the amount to null.
        data.amount = (data.amount ?: 0.0) + convertVolume(amount, unit, data.unit)
        if ((data.amount ?: 0.0) <= 0.0) data.amount = null
        // Cap at 3.9 litres, or at 96 for any other unit
        if (data.unit == "litre" && (data.amount ?: 0.0) > 3.9) {
            data.amount = 3.9
            updateUI()
            return
        }
        // Caps any unit other than litres, for example 90 oz plus 10 oz becomes 96. A litre value
        // has already been capped at 3.9 above, so it can never reach this limit.
        if ((data.amount ?: 0.0) > 96.0) {
            data.amount = 96.0
        }
        updateUI()
    }

    private fun deleteIntake() {
        model.deleteIntake(bucket, key)
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun editBottle(key: String) {
        navigationSubject.onNext(NavigationKey.Forward(WaterIntakeView.bottleKey, BottleViewParams(key, path)))
    }

    /**
     * switchMap reloads the stored entry whenever the unit changes, so setIntake always converts
     * into the latest unit. setUnit has already run by the time the entry arrives.
     */
    private fun intake(bucket: String, key: String) = model
        .observeUnit()
        .switchMap { unit ->
            setUnit(unit)
            model.observeIntake(bucket, key)
        }
        .subscribe(
            { data -> setIntake(data) },
            { error -> Logger2.e(error, "Error while observing intake") }
        )


    private fun saveIntake() {
        if (data.amount == null) {
            showMissingAmountToast()
        } else {
            model.saveIntake(data)
            val bundle = Bundle()
            bundle.putString("date", data.date.toString())
            bundle.putString("value", formatVolume(context, data.amount ?: 0.0, data.unit))
            AnalyticsTracker.getInstance(context).trackEvent("hydration_add_manual", bundle)
            navigationSubject.onNext(NavigationKey.Back())
        }
    }

    private fun showAmountPicker() {
        // The litre picker is built first and replaced only for "oz", so every other unit gets the
        // litre picker. Each picker starts from its own default when no amount is set.
        var dialog: Dialog = (model.showLitrePicker(data.amount ?: 0.1) { value -> setAmount(value) })
        if (data.unit == "oz") {
            dialog = model.showOzPicker(data.amount ?: 1.0) { setAmount(it) }
        }
        dialog.show()
    }

    private fun showDatePicker() {
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            setDate(LocalDate(year, month + 1, day))
        }

        val datePickerDialog = DatePickerDialog(
            context, R.style.LightDatepickers, dateSetListener,
            data.date.year, data.date.monthOfYear - 1, data.date.dayOfMonth
        )

        // Stops the user from picking a date in the future.
        datePickerDialog.datePicker.maxDate = Date().time
        datePickerDialog.setOnCancelListener { datePickerDialog.dismiss() }
        datePickerDialog.show()
    }

    private fun showMissingAmountToast() {
        val toast = Toast.makeText(context, R.string.log_water_error_msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    private fun showTimePicker() {
        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            setTime(LocalTime(hour, minute))
        }

        val timePickerDialog = TimePickerDialog(
            context, R.style.LightDatepickers, timeSetListener,
            data.time.hourOfDay, data.time.minuteOfHour,
            DateFormat.is24HourFormat(context)
        )

        timePickerDialog.setOnCancelListener { timePickerDialog.dismiss() }
        timePickerDialog.show()
    }

    /**
     * Each unit change reloads the bottle options for that unit, then stores them and redraws the
     * screen.
     */
    private fun unitAndBottles() = model
        .observeUnit()
        .switchMap { unit ->
            setUnit(unit)
            model.observeBottleOptions(unit)
        }
        .subscribeOn(Schedulers.io())
        .driveLoggingErrors()
        .subscribeWithHandler {
            bottles = it
            updateUI()
        }

    private fun updateIntake() {
        if (data.amount == null) {
            showMissingAmountToast()
        } else {
            model.updateIntake(bucket, key, data)
            navigationSubject.onNext(NavigationKey.Back())
        }
    }

    private fun updateUI() {
        // Produces the weekday name followed by the locale's medium date format.
        val dateString = data.date.toString(DateTimeFormat.forPattern("EEEE")) +
            " - " +
            data.date.toString(DateTimeFormat.mediumDate())

        date_input.text = dateString
        time_input.text = DateTimeUtils.formatDateTime(
            context, data.time.toDateTimeToday().millis
        )
        // Cleared first, so a null amount shows an empty field.
        amount_input.text = ""

        if (data.amount != null) {
            amount_input.text = formatVolume(context, data.amount!!, data.unit)
        }

        // The bottle row is rebuilt on every update. Each BottleView gets the current unit,
        // addAmount as its add callback and editBottle as its edit callback.
        bottle_list.removeAllViews()
        for (bottle in bottles) {
            bottle_list.addView(
                BottleView(context, bottle, data.unit, { value, unit -> addAmount(value, unit) }) {
                    editBottle(it)
                }
            )
        }
    }

    private fun setAmount(amount: Double) {
        data.amount = amount
        updateUI()
    }

    private fun setDate(date: LocalDate) {
        data.date = date
        updateUI()
    }

    private fun setTime(time: LocalTime) {
        data.time = time
        updateUI()
    }

    private fun setUnit(unit: String) {
        data.unit = unit
        updateUI()
    }

    private fun setIntake(intake: LiquidIntake) {
        // The stored instant is moved into the device's time zone before it is split into a local
        // date and time.
        data.date = intake.time.withZone(DateTimeZone.getDefault()).toLocalDate()
        data.time = intake.time.withZone(DateTimeZone.getDefault()).toLocalTime()
        // Converted so the amount is shown in the user's current unit.
        data.amount = convertVolume(intake.value, intake.unit, data.unit)
        updateUI()
    }

    override fun navigationKey(): Observable<NavigationKey> {
        // Merges three sources: toolbar navigation goes back, add_bottle opens the bottle screen
        // with a null key and passes the path along, and navigationSubject carries the screen's
        // own requests.
        return Observable.merge(
            RxToolbar.navigationClicks(toolbar).map { NavigationKey.Back() },
            RxView.clicks(add_bottle).map { NavigationKey.Forward(WaterIntakeView.bottleKey, BottleViewParams(null, path)) },
            navigationSubject
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        subscriptions.add(unitAndBottles())

        // "a/b" gives bucket "a" and key "b". A path without "/" throws on index 1, and any
        // segments after the second are ignored.
        if (path != null) {
            // path has the form "bucket/key"
            bucket = path.split("/")[0]
            key = path.split("/")[1]
            save.visibility = View.GONE
            delete.visibility = View.VISIBLE
            update.visibility = View.VISIBLE
            title.setText(R.string.log_water_edit_title)
            info.setText(R.string.bottles_tv14)
            subscriptions.add(intake(bucket, key))
        }
    }

    override fun onDetachedFromWindow() {
        // clear() unsubscribes the current subscriptions but keeps the composite usable, so a
        // later attach can add new ones.
        subscriptions.clear()

        super.onDetachedFromWindow()
    }
}
