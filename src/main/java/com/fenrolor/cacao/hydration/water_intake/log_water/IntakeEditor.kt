/*
 * Builds the date, time and amount dialogs for editing one liquid intake, and reads and writes
 * that intake through the liquid intake repository. Each dialog reports the user's choice by
 * pushing a Command onto the Rx emitter it is given, so whoever subscribes to that emitter
 * receives SetDate, SetTime, SetAmount or ShowData. observeData turns a stored intake into Data in
 * device-local date and time. addIntake and updateIntake turn Data back into a LiquidIntake tagged
 * "USER" with the signed-in user's id, so both need data.amount and
 * CacaoApplication.firebaseUserId to be non-null.
 */
package com.fenrolor.cacao.hydration.water_intake.log_water

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.format.DateFormat
import android.view.View

import app.di.AppComponent2 as AppComponent
import com.fenrolor.cacao.hydration.water_intake.log_water.Command2 as Command

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.LiquidIntake
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository
import com.fenrolor.cacao.hydration.water_intake.pickers.LitrePicker
import com.fenrolor.cacao.hydration.water_intake.pickers.OzPicker

import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime

import rx.Emitter
import rx.Observable

internal class IntakeEditor(private val context: Context) {

    /**
     * The component is read when the editor is constructed, so CacaoApplication.component must
     * already be set by then.
     */
    private val appComponent: AppComponent = CacaoApplication.component
    private val liquidIntakeRepository: LiquidIntakeRepository = appComponent.liquidIntakeRepository()

    fun createDatePicker(initDate: LocalDate, emitter: Emitter<Command>): DatePickerDialog {
        // DatePickerDialog months run 0 to 11 while Joda's monthOfYear runs 1 to 12, hence the -1
        // going in and the +1 coming out; for example, March 5 opens as month 2, and a pick of
        // month 2 is emitted as LocalDate(year, 3, day).
        return DatePickerDialog(context, R.style.DialogSheet, { _, year, month, day ->
            emitter.onNext(Command.SetDate(LocalDate(year, month + 1, day)))
        }, initDate.year, initDate.monthOfYear - 1, initDate.dayOfMonth)
    }

    fun showLitrePicker(liquidIntakeValue: Double, emitter: Emitter<Command>): AlertDialog {
        val litrePicker = LitrePicker(context)
        // The picker starts at the given value, and the confirm action reads litre again at click
        // time, so the emitted amount is whatever the user left selected.
        litrePicker.litre = liquidIntakeValue
        // Unlike the interactor, a cancel here is reported to the emitter as Command.ShowData rather
        // than just dismissed.
        return createDialog(view = litrePicker, action = { _, _ ->
            emitter.onNext(Command.SetAmount(litrePicker.litre))
        }, emitter = emitter)
    }

    fun showOzPicker(liquidIntakeValue: Double, emitter: Emitter<Command>): AlertDialog {
        val ozPicker = OzPicker(context)
        ozPicker.oz = liquidIntakeValue
        // Works like the litre picker but reads and writes oz; the incoming amount is passed
        // through without any unit conversion.
        return createDialog(view = ozPicker, action = { _, _ ->
            emitter.onNext(Command.SetAmount(ozPicker.oz))
        }, emitter = emitter)
    }

    fun createTimePicker(initDate: LocalTime, emitter: Emitter<Command>): TimePickerDialog {
        // The clock style follows the device's 24-hour setting, and only hour and minute are kept,
        // so any seconds in initDate are dropped.
        return TimePickerDialog(context, R.style.DialogSheet, { _, hour, minute ->
            emitter.onNext(Command.SetTime(LocalTime(hour, minute)))
        }, initDate.hourOfDay, initDate.minuteOfHour, DateFormat.is24HourFormat(context))
    }

    /**
     * Emits a new Data each time the repository emits for this id; if value() is null the
     * assertion throws inside map and the stream ends with an error.
     */
    fun observeData(id: String): Observable<Data> =
            liquidIntakeRepository
                    .observeHydrationIdentity(id)
                    .map { it.value()!! }
                    .map(::toData)

    fun observeUnit(): Observable<String> =
        appComponent.userInfoRepository().volumeUnitName

    /**
     * LocalDate.toDateTime(LocalTime) joins the two in the default time zone, matching how toData
     * split them; a null amount or user id throws before anything is inserted.
     */
    fun addIntake(data: Data) {
        liquidIntakeRepository.insert(LiquidIntake(
                "USER",
                sourceId = CacaoApplication.firebaseUserId!!,
                time = data.date.toDateTime(data.time),
                value = data.amount!!,
                unit = data.unit
        ))
    }

    fun updateIntake(id: String, data: Data) {
        // The replacement is built first, so a null amount or user id throws before the repository
        // is queried.
        val liquidIntake = LiquidIntake(
            "USER",
            sourceId = CacaoApplication.firebaseUserId!!,
            time = data.date.toDateTime(data.time),
            value = data.amount!!,
            unit = data.unit
        )
        liquidIntakeRepository
            .observeHydrationIdentity(id)
            .first()
            .map { LiquidIntakeIdentity(it.ref(), liquidIntake) }
            .subscribe({
                // Errors are only logged; the caller gets no result or signal of failure.
                liquidIntakeRepository.update(it)
            }, ErrorLogger::logError)
    }

    private fun createDialog(view: View, action: DialogInterface.OnClickListener, emitter: Emitter<Command>): AlertDialog {
        // Dismissing with back or an outside tap triggers neither button, so no Command is emitted
        // in that case.
        return AlertDialog.Builder(context, R.style.DialogSheet)
                .setView(view)
                .setPositiveButton(R.string.dialog_positive, action)
                .setNegativeButton(R.string.dialog_negative) { _, _ -> emitter.onNext(Command.ShowData) }
            .create()
    }

    // The date and the time of day are both taken in the device's time zone.
    private fun toData(intake: LiquidIntake): Data {
        val date = intake.time.withZone(DateTimeZone.getDefault()).toLocalDate()
        // Example: with a time of 23:30 UTC and a device at UTC+2, the date moves to the next day
        // and the time reads 01:30.
        val time = intake.time.withZone(DateTimeZone.getDefault()).toLocalTime()
        // The unit is copied as stored and is not converted to the user's current volume unit.
        return Data(date, time, intake.value, intake.unit)
    }
}
