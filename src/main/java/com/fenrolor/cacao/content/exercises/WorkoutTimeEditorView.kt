/*
 * Shows a workout summary where the user can adjust the start and end times before saving. The
 * constructor inflates the layout, wires the clicks, loads the thumbnail and fills the labels.
 * startTime and endTime start from the params and change only in the time picker callbacks, which
 * keep start no later than end and neither in the future. Save stores the completion through
 * ExercisesInteractor. Save, Delete and the up button all emit a Back key on the stream returned
 * by navigationKey.
 */
package com.fenrolor.cacao.content.exercises

import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.util.DateTimeUtils as DataMarkerEventValue
import com.squareup.picasso.Picasso
import image.CropCircleTransformation
import kotlinx.android.synthetic.main.fragment_screen_confirmation.view.*
import kotlinx.android.synthetic.main.fragment_screen_confirmation.view.activeTime as activeTimeCountView
import kotlinx.android.synthetic.main.fragment_screen_confirmation.view.endTime as endTimeCountView
import kotlinx.android.synthetic.main.fragment_screen_confirmation.view.startTime as startTimeCountView
import org.joda.time.Instant
import rx.Observable
import rx.subjects.PublishSubject
import kotlin.math.roundToInt

class WorkoutTimeEditorView @JvmOverloads constructor(
    context: Context,
    val params: NavParamsConfirmation,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {
    /**
     * A PublishSubject delivers only the keys sent after a caller subscribes to navigationKey().
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()
    private val interactor = ExercisesInteractor(context)
    /**
     * These are editable copies of the params times; the picker callbacks update them and Save
     * persists them.
     */
    private var startTime: Long = params.start_time
    private var endTime: Long = params.end_time

    init {
        View.inflate(context, R.layout.fragment_screen_confirmation, this)
        toolbar.setNavigationOnClickListener(::onNavigateUpClicked)
        startTimeContainer.setOnClickListener(::onStartTimeClicked)
        endTimeContainer.setOnClickListener(::onEndTimeClicked)
        btnDelete.setOnClickListener(::onDeleteClicked)
        btnSave.setOnClickListener(::onSaveClicked)
        title.text = params.title
        if (params.url_thumb.isNotBlank()) {
            Picasso.get().load(params.url_thumb)
                .fit()
                .centerCrop()
                .transform(CropCircleTransformation())
                .placeholder(R.drawable.bg_group_programs)
                .error(R.drawable.bg_group_programs)
                .into(image)
        }

        refreshTimeLabels()
    }


    private fun onNavigateUpClicked(view: View) {
        navigateBack()
    }

    /**
     * This opens showEndTimePicker, which is the picker that edits startTime.
     */
    private fun onStartTimeClicked(view: View) {
        showEndTimePicker()
    }

    /**
     * This opens showStartTimePicker, which is the picker that edits endTime.
     */
    private fun onEndTimeClicked(view: View) {
        showStartTimePicker()
    }

    /**
     * Leaves the screen without saving anything.
     */
    private fun onDeleteClicked(view: View) {
        navigateBack()
    }

    private fun onSaveClicked(view: View) {
        // The finished share is finished over total; for example, 4 of 5 gives 0.8, so only the
        // event is saved and the program is not marked completed.
        interactor.saveExerciseCompletion(params.program_id, startTime, endTime, params.exercises_finished, (params.exercises_finished * 1f / params.exercises_total))
        navigateBack()
    }


    private fun navigateBack() {
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun showStartTimePicker() {
        // The picker opens at endTime's hour and minute, and the picked value keeps endTime's
        // date, so only the time of day changes.
        val currentDate = Instant.now().withMillis(endTime).toDateTime()
        val picker = TimePickerDialog(context, R.style.TimePickerTheme, { picker, hour, min ->
            val calendar = currentDate.withHourOfDay(hour).withMinuteOfHour(min).millis
            // An end earlier than startTime or later than now is rejected and endTime stays
            // unchanged; for example, with a start of 10:00, picking 09:30 shows the error.
            if (calendar < startTime) {
                Toast.makeText(context, R.string.start_end_time_error, Toast.LENGTH_LONG).show()
            } else if (calendar > System.currentTimeMillis()) {
                Toast.makeText(context, R.string.time_in_future_error, Toast.LENGTH_LONG).show()
            } else if (calendar >= startTime) {
                endTime = calendar
            }
            // This runs after every pick, including rejected ones, so the labels always match the
            // stored times.
            refreshTimeLabels()
        }, currentDate.hourOfDay, currentDate.minuteOfHour, DateFormat.is24HourFormat(context))
        picker.setOnCancelListener {
            picker.dismiss()
        }
        picker.show()
    }


    private fun showEndTimePicker() {
        // This works like the end picker but is anchored on startTime, so the chosen hour and
        // minute land on startTime's date.
        val currentDate = Instant.now().withMillis(startTime).toDateTime()

        val picker = TimePickerDialog(context, R.style.TimePickerTheme, { picker, hour, min ->
            val calendar = currentDate.withHourOfDay(hour).withMinuteOfHour(min).millis
            // A start after endTime or later than now is rejected, and startTime keeps its old
            // value.
            if (calendar > endTime) {
                Toast.makeText(context, R.string.start_end_time_error, Toast.LENGTH_LONG).show()
            } else if (calendar > System.currentTimeMillis()) {
                Toast.makeText(context, R.string.time_in_future_error, Toast.LENGTH_LONG).show()
            } else if (calendar <= endTime) {
                startTime = calendar
            }
            refreshTimeLabels()
        }, currentDate.hourOfDay, currentDate.minuteOfHour, DateFormat.is24HourFormat(context))
        picker.setOnCancelListener { picker.dismiss() }
        picker.show()
    }

    private fun refreshTimeLabels() {
        // The minutes are rounded; for example, 1,530,000 ms is 25.5 minutes and shows as 26.
        val diffMillis = endTime - startTime
        activeTimeCountView.text = "${(diffMillis / 60000f).roundToInt()} ${resources.getString(R.string.minutes)}"
        // workoutTime shows the whole range, while the separate start and end labels each repeat
        // one endpoint.
        workoutTime.text = "${DataMarkerEventValue.formatDateTime(context, startTime)} - ${DataMarkerEventValue.formatDateTime(context, endTime)}"
        DataMarkerEventValue.formatDateTime(context, startTime).also { startTimeCountView.text = it }
        DataMarkerEventValue.formatDateTime(context, endTime).also { endTimeCountView.text = it }
    }

    /**
     * Returns the subject, so subscribers receive the Back keys emitted by navigateBack.
     */
    override fun navigationKey(): Observable<NavigationKey> = navigationSubject
}
