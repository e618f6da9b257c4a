/*
 * Shows a piece of content for confirmation and lets the user adjust its start and end times
 * before saving. The start and end times are seeded from the navigation params and changed through
 * time-picker dialogs, with the labels refreshed after each pick. When the view attaches, it loads
 * the title, thumbnail and type-specific labels asynchronously, choosing video or audio by the
 * params' type string; detaching clears those subscriptions. Save passes the content id and the
 * current times to repository.markCompleted and then emits a Back key. The delete button and the
 * toolbar only emit Back, and the host receives navigation only through navigationKey().
 */
package com.fenrolor.cacao.content.confirmation

import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.Audio
import com.fenrolor.cacao.data.model.ContentType
import com.fenrolor.cacao.data.model.Video
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.util.DateTimeUtils
import com.squareup.picasso.Picasso
import image.CropCircleTransformation as ThumbnailTransformation
import org.joda.time.DateTime
import org.joda.time.Instant
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers
import kotlin.math.roundToInt

class ConfirmationView @JvmOverloads constructor(
        context: Context,
        val params: NavParamsContentConfirmation,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {
    /**
     * A PublishSubject does not replay, so a key emitted before the host subscribes is lost to
     * that host.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()
    /**
     * clear() unsubscribes the held loads but leaves the composite usable, so a later attach can
     * add new loads.
     */
    private val subscriptions = CompositeSubscription()
    private val repository = ContentLoader(context)

    /**
     * Working copies of the param times, edited by the pickers; params stays unchanged, so save
     * sends these values.
     */
    private var startTime = params.start_time
    private var endTime = params.end_time

    init {
        View.inflate(context, R.layout.fragment_screen_confirmation, this)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { navigateBack() }

        findViewById<ConstraintLayout>(R.id.startTimeContainer).setOnClickListener { showStartTimePicker() }
        findViewById<ConstraintLayout>(R.id.endTimeContainer).setOnClickListener { showEndTimePicker() }

        // Delete records nothing through the repository; it only emits Back, like the toolbar.
        findViewById<TextView>(R.id.btnDelete).apply {
            setOnClickListener {
                navigateBack()
            }
        }

        findViewById<Button>(R.id.btnSave).apply {
            setOnClickListener {
                // Sends the times as edited in the pickers, not the original param values.
                repository.markCompleted(params.content_id, startTime, endTime)
                navigateBack()
            }
        }

        // Runs once here so the labels show the param times before any picker is used.
        updateTimeLabels()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Any type string matching neither VIDEO nor AUDIO loads nothing, so the title, image and
        // labels keep their layout defaults.
        when {
            params.content_type == ContentType.VIDEO.type -> {
                subscriptions += loadVideo(params.content_id)
            }
            params.content_type == ContentType.AUDIO.type -> {
                subscriptions += loadAudio(params.content_id)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Clearing before super stops pending loads from updating views after detach; a later
        // re-attach starts them again.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    override fun navigationKey(): Observable<NavigationKey> {
        return navigationSubject
    }

    private fun showStartTimePicker() {
        // Only the hour and minute are replaced later, so the picked start keeps this date in the
        // default time zone; for example, 09:30 changed to 08:15 stays on the same day.
        val baseDateTime: DateTime = Instant.now().withMillis(startTime).toDateTime()

        val dialog = TimePickerDialog(
                context,
                R.style.TimePickerTheme,
                { _, hour, minute ->
                    val newDateTime = baseDateTime.withHourOfDay(hour).withMinuteOfHour(minute)
                    // Checks run in this order, so a time both after the end and in the future
                    // shows only the start/end error; for example, with end 10:00 and now 11:00,
                    // picking 10:30 is rejected as later than the end.
                    when {
                        newDateTime.millis > endTime -> {
                            Toast.makeText(context, R.string.start_end_time_error, Toast.LENGTH_LONG).show()
                        }
                        newDateTime.millis > System.currentTimeMillis() -> {
                            Toast.makeText(context, R.string.time_in_future_error, Toast.LENGTH_LONG).show()
                        }
                        else -> {
                            if (newDateTime.millis <= endTime) {
                                startTime = newDateTime.millis
                            }
                        }
                    }

                    // Runs on every pick, including rejected ones, so labels are redrawn with
                    // unchanged values.
                    updateTimeLabels()
                },
                baseDateTime.hourOfDay,
                baseDateTime.minuteOfHour,
                DateFormat.is24HourFormat(context)
        )

        dialog.setOnCancelListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showEndTimePicker() {
        // Mirrors showStartTimePicker: the end keeps its date, and only the hour and minute
        // change.
        val baseDateTime: DateTime = Instant.now().withMillis(endTime).toDateTime()

        val dialog = TimePickerDialog(
                context,
                R.style.TimePickerTheme,
                { _, hour, minute ->
                    val newDateTime = baseDateTime.withHourOfDay(hour).withMinuteOfHour(minute)
                    when {
                        // Only a time strictly before the start is rejected, so an end equal to
                        // the start is accepted and gives a zero duration.
                        newDateTime.millis < startTime -> {
                            Toast.makeText(context, R.string.start_end_time_error, Toast.LENGTH_LONG).show()
                        }
                        newDateTime.millis > System.currentTimeMillis() -> {
                            Toast.makeText(context, R.string.time_in_future_error, Toast.LENGTH_LONG).show()
                        }
                        else -> {
                            if (newDateTime.millis >= startTime) {
                                endTime = newDateTime.millis
                            }
                        }
                    }

                    updateTimeLabels()
                },
                baseDateTime.hourOfDay,
                baseDateTime.minuteOfHour,
                DateFormat.is24HourFormat(context)
        )

        dialog.setOnCancelListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun updateTimeLabels() {
        // Divides the millisecond gap by 60,000 and rounds to the nearest minute; for example,
        // 2,740,000 ms gives 45.67, shown as 46. If the params start after they end, the result is
        // negative.
        val durationText = ((endTime - startTime) / 60_000f).roundToInt().toString() + " " + resources.getString(R.string.minutes)

        findViewById<TextView>(R.id.activeTime).text = durationText

        // Joins the formatted start and end with " - " into one range label.
        findViewById<TextView>(R.id.workoutTime).text =
                DateTimeUtils.formatDateTime(context, startTime) + " - " + DateTimeUtils.formatDateTime(context, endTime)

        findViewById<TextView>(R.id.startTime).text =
                DateTimeUtils.formatDateTime(context, startTime)
        findViewById<TextView>(R.id.endTime).text =
                DateTimeUtils.formatDateTime(context, endTime)
    }

    /**
     * Delivers results on the main thread because the handler writes to views; an error is only
     * logged, which leaves the title, image and labels unchanged.
     */
    private fun loadAudio(audioId: String): Subscription {
        return repository.loadAudio(audioId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ contentItem: Audio ->
                    findViewById<TextView>(R.id.title).text = contentItem.title

                    // A blank URL, whether empty or whitespace, skips loading, so the image view
                    // keeps whatever it showed. Otherwise Picasso fits and center-crops the image,
                    // shows the loading drawable meanwhile and shows white on failure.
                    if (!contentItem.url_thumb.isBlank()) {
                        Picasso.get()
                                .load(contentItem.url_thumb)
                                .fit()
                                .centerCrop()
                                .transform(ThumbnailTransformation())
                                .placeholder(R.drawable.loading)
                                .error(R.color.white)
                                .into(findViewById<ImageView>(R.id.image))
                    }

                    // The labels are chosen by which of the two type fields is non-null.
                    applyTypeLabels(contentItem.meditation_type, contentItem.activity_type)
                }, {
                    ErrorLogger.instance.logError(it)
                })
    }

    /**
     * Same flow as loadAudio, but for a Video item.
     */
    private fun loadVideo(videoId: String): Subscription {
        return repository.loadVideo(videoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ contentItem: Video ->
                    findViewById<TextView>(R.id.title).text = contentItem.title

                    if (!contentItem.url_thumb.isBlank()) {
                        Picasso.get()
                                .load(contentItem.url_thumb)
                                .fit()
                                .centerCrop()
                                .transform(ThumbnailTransformation())
                                .placeholder(R.drawable.loading)
                                .error(R.color.white)
                                .into(findViewById<ImageView>(R.id.image))
                    }

                    applyTypeLabels(contentItem.meditation_type, contentItem.activity_type)
                }, {
                    ErrorLogger.instance.logError(it)
                })
    }

    private fun navigateBack() {
        // Each call emits a new Back key to current subscribers only.
        navigationSubject.onNext(NavigationKey.Back())
    }

    /**
     * The activity block runs second, so when both types are non-null its labels overwrite the
     * meditation ones; when both are null, the layout defaults stay.
     */
    private fun applyTypeLabels(meditationType: String?, activityType: String?) {
        if (meditationType != null) {
            findViewById<TextView>(R.id.toolbarTitle).text = resources.getText(R.string.my_meditation)
            findViewById<TextView>(R.id.workoutTimeLabel).text = resources.getText(R.string.meditation_time)
            findViewById<TextView>(R.id.activeTimeLabel).text = resources.getText(R.string.duration_label)
            findViewById<Button>(R.id.btnSave).text = resources.getText(R.string.meditation_save)
            findViewById<TextView>(R.id.btnDelete).text = resources.getText(R.string.meditation_delete)
        }
        if (activityType != null) {
            findViewById<TextView>(R.id.toolbarTitle).text = resources.getText(R.string.my_activity)
            findViewById<TextView>(R.id.workoutTimeLabel).text = resources.getText(R.string.workout_time)
            findViewById<TextView>(R.id.activeTimeLabel).text = resources.getText(R.string.active_time)
            findViewById<Button>(R.id.btnSave).text = resources.getText(R.string.workout_save)
            findViewById<TextView>(R.id.btnDelete).text = resources.getText(R.string.workout_delete)
        }
    }
}
