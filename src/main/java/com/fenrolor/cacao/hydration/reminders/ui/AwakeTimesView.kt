/*
 * Shows a screen where the user picks the start and end of their awake hours, edits the shared
 * ReminderView.Data in place and reports the result as navigation events. Tapping either time row
 * opens a TimePickerDialog seeded from the current value; a chosen time is written straight into
 * data and the labels are refreshed. Save checks that the end is strictly after the start and then
 * emits a Forward key carrying the same data object. A host gets these events, plus a Back key for
 * toolbar navigation clicks, by subscribing to navigationKey().
 */
package com.fenrolor.cacao.hydration.reminders.ui

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.util.DateTimeUtils
import org.joda.time.LocalTime
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import rx.Observable
import rx.subjects.PublishSubject

/**
 * The data passed in is mutated directly by the pickers, so the caller's object already holds any
 * edits, even if the user leaves with Back.
 */
class AwakeTimesView @JvmOverloads constructor(
        context: Context,
        var data: ReminderView.Data,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), Navigable {

    /**
     * A PublishSubject only delivers to current subscribers, so a Forward key emitted before
     * anyone subscribes to navigationKey() is dropped.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()


    init {
        View.inflate(context, R.layout.view_hydration_reminder_awake_times, this)
        findViewById<LinearLayout>(R.id.start_input_container).setOnClickListener { v -> showStartPicker(context, v) }
        findViewById<LinearLayout>(R.id.end_input_container).setOnClickListener { v -> showEndPicker(context, v) }
        findViewById<Button>(R.id.save).setOnClickListener { v -> onSaveClicked(v) }
        // Fills both labels from the initial data before any picker is used.
        updateLabels()
    }

    private fun showStartPicker(context: Context, v: View) {
        // The dialog opens at the stored awake_from time and uses the device's 12 or 24 hour
        // setting; the picked time reaches onStartPicked.
        val picker = TimePickerDialog(context, R.style.TimePickerStyle, TimePickerDialog.OnTimeSetListener({ view, hour, minute -> onStartPicked(view, hour, minute) }), this.data.awake_from.hourOfDay, this.data.awake_from.minuteOfHour, DateFormat.is24HourFormat(context))
        picker.setOnCancelListener { dialog -> onStartPickerCancelled(picker, dialog) }
        picker.show()
    }

    private fun showEndPicker(context: Context, v: View) {
        val picker = TimePickerDialog(context, R.style.TimePickerStyle, TimePickerDialog.OnTimeSetListener({ view, hour, minute -> onEndPicked(view, hour, minute) }), this.data.awake_to.hourOfDay, this.data.awake_to.minuteOfHour, DateFormat.is24HourFormat(context))
        picker.setOnCancelListener { dialog -> onEndPickerCancelled(picker, dialog) }
        picker.show()
    }

    private fun onSaveClicked(v: View) {
        this.submit()
    }

    /**
     * Only runs when the user confirms a time; cancelling leaves awake_from unchanged.
     */
    private fun onStartPicked(v: TimePicker, hour: Int, minute: Int) {
        this.data.awake_from = LocalTime(hour, minute)
        updateLabels()
    }

    private fun onStartPickerCancelled(picker: TimePickerDialog, dialog: DialogInterface) {
        picker.dismiss()
    }

    private fun onEndPicked(v: TimePicker, hour: Int, minute: Int) {
        this.data.awake_to = LocalTime(hour, minute)
        updateLabels()
    }

    private fun onEndPickerCancelled(picker: TimePickerDialog, dialog: DialogInterface) {
        picker.dismiss()
    }

    private fun toDismissEvent(v: Void?): NavigationKey {
        return NavigationKey.Back()
    }


    private fun submit() {
        // The comparison is strict and made within a single day, so equal times or a range that
        // crosses midnight, such as 22:00 to 07:00, are rejected.
        if (this.data.awake_to.compareTo(this.data.awake_from) > 0) {
            // Forwards the same data instance that the pickers edited, under the key
            // "KEY_BACK_TO_REMINDER".
            navigationSubject.onNext(NavigationKey.Forward("KEY_BACK_TO_REMINDER", data))
        } else {
            showInvalidRangeToast()
        }
    }


    private fun showInvalidRangeToast() {
        val toast = Toast.makeText(context, R.string.awake_times_view_invalid_range_should_change, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    private fun updateLabels() {
        // Each LocalTime is placed on today's date and passed as epoch millis, because the
        // formatter takes a timestamp rather than a time of day.
        findViewById<TextView>(R.id.start_input).text = DateTimeUtils.formatDateTime(context, this.data.awake_from.toDateTimeToday().millis)
        findViewById<TextView>(R.id.end_input).text = DateTimeUtils.formatDateTime(context, this.data.awake_to.toDateTimeToday().millis)
    }


    override fun navigationKey(): Observable<NavigationKey> {
        // Merges toolbar navigation clicks, each mapped to Back, with the Forward keys from
        // submit, so one subscription sees both ways out of the screen.
        return Observable.merge(
                RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar))
                        .map(this::toDismissEvent),

                navigationSubject
        )
    }
}
