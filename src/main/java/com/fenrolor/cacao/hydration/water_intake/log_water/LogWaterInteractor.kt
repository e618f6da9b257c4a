/*
 * Backs the log-water screen: it shows litre or oz amount dialogs, supplies the bottle choices,
 * and reads, inserts, updates and deletes intakes through the V1 repository calls addressed by a
 * bucket and key. The amount dialogs hand the picked value to a callback, and cancel only
 * dismisses. Bottle choices join the user's saved bottles, in reverse of repository order, with
 * three fixed defaults in the user's unit. updateIntake compares the bucket with the UTC ISO date
 * of the edited time, and when they differ it deletes the record and saves it again instead of
 * updating it in place.
 */
package com.fenrolor.cacao.hydration.water_intake.log_water

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

import app.di.AppComponent2 as AppComponent

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.LiquidIntake
import com.fenrolor.cacao.data.repository.BottleRepository
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository
import com.fenrolor.cacao.hydration.water_intake.pickers.LitrePicker
import com.fenrolor.cacao.hydration.water_intake.pickers.OzPicker
import com.fenrolor.cacao.util.formatIsoDateUtc

import rx.Observable

class LogWaterInteractor(private val context: Context) {

    /**
     * Read at construction, so CacaoApplication.component must already be set.
     */
    private val appComponent: AppComponent = CacaoApplication.component
    private val liquidIntakeRepository: LiquidIntakeRepository = appComponent.liquidIntakeRepository()
    private val bottleRepository: BottleRepository = appComponent.bottleRepository()

    fun showLitrePicker(liquidIntakeValue: Double, changeAmount: (Double) -> Unit): AlertDialog {
        val litrePicker = LitrePicker(context)
        litrePicker.litre = liquidIntakeValue
        // Confirm passes the picker's litre value to changeAmount, and cancel closes the dialog
        // without calling it.
        return createDialog(litrePicker) { _, _ ->
            changeAmount.invoke(litrePicker.litre)
        }
    }

    fun showOzPicker(liquidIntakeValue: Double, changeAmount: (Double) -> Unit): AlertDialog {
        val ozPicker = OzPicker(context)
        ozPicker.oz = liquidIntakeValue
        // Same as the litre picker, but the value is read from oz.
        return createDialog(ozPicker) { _, _ ->
            changeAmount.invoke(ozPicker.oz)
        }
    }

    fun deleteIntake(bucket: String, key: String) {
        liquidIntakeRepository.removeV1(bucket, key)
    }

    /**
     * combineLatest emits once both sources have emitted, and again whenever saved bottles change;
     * defaults come from just() and stay fixed. Saved bottles come first, so with two saved
     * bottles and unit "litre" the list is those two, then 0.2, 0.5 and 1.0.
     */
    fun observeBottleOptions(unit: String): Observable<List<LogWaterView.Bottle>> =
        Observable.combineLatest(
            observeBottles(),
            defaultBottles(unit)
        ) { bottles1, bottles2 -> bottles1 + bottles2 }

    /**
     * A null value() throws inside map and ends the stream with an error.
     */
    fun observeIntake(bucket: String, key: String): Observable<LiquidIntake> =
            liquidIntakeRepository
                    .observeIntakeV1(bucket, key)
                    .map { it.value()!! }

    fun observeUnit(): Observable<String> =
        appComponent.userInfoRepository().volumeUnitName

    private fun createDialog(view: View, action: DialogInterface.OnClickListener): AlertDialog {
        // Uses the DialogSheet_Picker style, unlike the editor's dialogs.
        return AlertDialog.Builder(context, R.style.DialogSheet_Picker)
            .setView(view)
            .setPositiveButton(R.string.dialog_positive, action)
            .setNegativeButton(R.string.dialog_negative) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

    /**
     * Any unit other than "litre" gets the oz set. The two glasses share a title and differ only
     * in size, and the bottle leaves out the last argument, so it takes the Bottle constructor's
     * default for it.
     */
    fun defaultBottles(unit: String): Observable<List<LogWaterView.Bottle>> {
        var defaultBottles = listOf(
            LogWaterView.Bottle(null, context.getString(R.string.hydration_glass), 8.0, "oz", null, R.drawable.background_glass, 35.0f),
            LogWaterView.Bottle(null, context.getString(R.string.hydration_glass), 16.0, "oz", null, R.drawable.background_glass, 35.0f),
            LogWaterView.Bottle(null, context.getString(R.string.hydration_bottle), 32.0, "oz", null, R.drawable.background_bottle)
        )
        if (unit == "litre") {
            defaultBottles = listOf(
                LogWaterView.Bottle(null, context.getString(R.string.hydration_glass), 0.2, "litre", null, R.drawable.background_glass, 35.0f),
                LogWaterView.Bottle(null, context.getString(R.string.hydration_glass), 0.5, "litre", null, R.drawable.background_glass, 35.0f),
                LogWaterView.Bottle(null, context.getString(R.string.hydration_bottle), 1.0, "litre", null, R.drawable.background_bottle)
            )
        }
        return Observable.just(defaultBottles)
    }

    /**
     * asReversed flips the repository order, so the last bottle the repository lists shows first.
     * Each entry's key is the ref id, while default bottles have a null key, and a bottle with a
     * null value throws.
     */
    fun observeBottles(): Observable<List<LogWaterView.Bottle>> =
            bottleRepository.observeBottles()
                    .map { list ->
                        list
                                .asReversed()
                                .map { identity ->
                                    LogWaterView.Bottle(
                                            key = identity.ref.id(),
                                            title = identity.value!!.name,
                                            amount = identity.value.size,
                                            unit = identity.value.unit,
                                            color = identity.value.color,
                                            background = R.drawable.background_bottle
                                    )
                                }
                    }

    fun saveIntake(data: LogWaterView.Data) {
        // Unlike IntakeEditor, the first two arguments are null, so no "USER" tag or user id is
        // stored; a null amount throws before insertion.
        liquidIntakeRepository.insertV1(LiquidIntake(
                null,
                null,
                time = data.date.toDateTime(data.time),
                value = data.amount!!,
                unit = data.unit
        ))
    }

    fun updateIntake(bucket: String, key: String, data: LogWaterView.Data) {
        // Example: on a device at UTC+2, moving an intake from 10:00 to 01:00 on the same local
        // day moves its UTC time to the previous date, so the bucket no longer matches.
        if (bucket == data.date.toDateTime(data.time).formatIsoDateUtc()) {
            liquidIntakeRepository.updateV1(bucket, key,
                LiquidIntake(
                    null,
                    null,
                    time = data.date.toDateTime(data.time),
                    value = data.amount!!,
                    unit = data.unit
                )
            )
        } else {
            // The old record is removed before the new one is inserted, so the intake ends up
            // wherever saveIntake's insert places it rather than under the old key.
            deleteIntake(bucket, key)
            saveIntake(data)
        }
    }
}
