/*
 * Builds date, time and amount picker dialogs that report the user's choice as LogWaterEvent
 * values on an rx Emitter, and reads and writes LiquidIntake records through the repository taken
 * from the app component. Every picker pushes its result into the caller's emitter instead of
 * returning it. The amount pickers also emit Cancel from their negative button. On the data side,
 * loadIntakeData turns stored intakes into Data in the device's zone. addIntake and updateIntake
 * go the other way, building a LiquidIntake from Data, and they need a non-null user id and
 * amount.
 */
package com.fenrolor.cacao.hydration.water_intake.log_water

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.format.DateFormat
import android.view.View

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger as ErrorHandler
import com.fenrolor.cacao.data.model.LiquidIntake
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import app.di.AppComponent2 as AppComponent
import com.fenrolor.cacao.hydration.water_intake.log_water.LogWaterEvent.AmountSelected
import com.fenrolor.cacao.hydration.water_intake.log_water.LogWaterEvent.Cancel
import com.fenrolor.cacao.hydration.water_intake.log_water.LogWaterEvent.DateSelected
import com.fenrolor.cacao.hydration.water_intake.log_water.LogWaterEvent.TimeSelected
import com.fenrolor.cacao.hydration.water_intake.pickers.LitrePicker
import com.fenrolor.cacao.hydration.water_intake.pickers.OzPicker

import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime

import rx.Emitter
import rx.Observable

class LogWaterModelDeprecated constructor(private val context: Context) {

  private val appComponent: AppComponent = CacaoApplication.component

  private val liquidIntakeRepository = appComponent.liquidIntakeRepository()

  // region Pickers {{{
  fun createDatePicker(initDate: LocalDate, emitter: Emitter<LogWaterEvent>): DatePickerDialog =
      DatePickerDialog(context, 2131952123,
          { _, year, month, day -> emitter.onNext(DateSelected(LocalDate(year, month + 1, day))) },
          initDate.year, initDate.monthOfYear - 1, initDate.dayOfMonth)

  /**
   * The clock style follows the device's 24-hour setting. The emitted LocalTime carries only hour
   * and minute, so seconds are always zero.
   */
  fun createTimePicker(initDate: LocalTime, emitter: Emitter<LogWaterEvent>): TimePickerDialog =
      TimePickerDialog(context, 2131952123,
          { _, hour, minute -> emitter.onNext(TimeSelected(LocalTime(hour, minute))) },
          initDate.hourOfDay, initDate.minuteOfHour, DateFormat.is24HourFormat(context))

  fun createLitrePicker(amount: Double, emitter: Emitter<LogWaterEvent>): AlertDialog {
    val litrePicker = LitrePicker(context)
    // The picker is preset to the current amount, so confirming without changes emits that same
    // amount again.
    litrePicker.litre = amount
    return createPickerDialog(litrePicker, DialogInterface.OnClickListener {
      // The litre value is read when the button is clicked, not when the dialog is built, so it
      // reflects whatever the user dialled in.
      _, _ -> emitter.onNext(AmountSelected(litrePicker.litre))
    }, emitter)
  }

  fun createOzPicker(amount: Double, emitter: Emitter<LogWaterEvent>): AlertDialog {
    val ozPicker = OzPicker(context)
    ozPicker.oz = amount
    return createPickerDialog(ozPicker, DialogInterface.OnClickListener {
      _, _ -> emitter.onNext(AmountSelected(ozPicker.oz))
    }, emitter)
  }

  /**
   * The positive button runs the caller's listener, which emits AmountSelected, and the negative
   * button emits Cancel. No dismiss or cancel listener is set, so closing the dialog any other way
   * emits nothing.
   */
  private fun createPickerDialog(picker: View, listener: DialogInterface.OnClickListener,
      emitter: Emitter<LogWaterEvent>): AlertDialog {
    return AlertDialog.Builder(context, 2131952123)
        .setView(picker)
        .setPositiveButton(2131886086, listener)
        .setNegativeButton(2131886793, {
          _, _ -> emitter.onNext(Cancel)
        })
        .create()
  }

  // endregion }}}

  // Data {{{

  fun observeIds(): Observable<String> = appComponent.intakeIds().values()

  /**
   * Each emission is unwrapped with !!, so a missing value throws a NullPointerException inside
   * the stream and reaches subscribers as onError.
   */
  fun loadIntakeData(id: String): Observable<Data> =
      liquidIntakeRepository.byId(id)
          .map { it.value()!! }
          .map { it.convert() }

  fun addIntake(data: Data) {
    // The local date and time are joined in the default zone. A null user id or null amount throws
    // before anything is stored.
    val liquidIntake = LiquidIntake("USER", CacaoApplication.userId()!!, data.date.toDateTime(data.time),
        data.amount!!, data.unit)
    liquidIntakeRepository.add(liquidIntake)
  }

  fun updateIntake(id: String, data: Data) {
    val liquidIntake = LiquidIntake("USER", CacaoApplication.userId()!!, data.date.toDateTime(data.time),
        data.amount!!, data.unit)
    // The new intake is paired with the existing record's ref, so the update targets that record.
    // Any error in lookup or update goes to ErrorHandler.unhandledException rather than to the
    // caller.
    liquidIntakeRepository.byId(id).g().map { LiquidIntakeIdentity(it.ref(), liquidIntake) }
        .subscribe({ liquidIntakeRepository.update(it) }, ErrorHandler::unhandledException)
  }

  /**
   * The date and the time of day both come from the stored DateTime after shifting it to
   * the device's default zone.
   */
  private fun LiquidIntake.convert() = time.withZone(DateTimeZone.getDefault()).let { Data(it.toLocalDate(), it.toLocalTime(), value, unit) }

  // endregion }}}
}
