/*
 * Shows a form for creating or editing a hydration reminder, keeping every edited value in one
 * mutable, Serializable Data object. Row clicks open ReminderDialogs dialogs whose callbacks write
 * the result back into data and redraw the fields. Save, update and delete go through the same
 * controller and then push a Back key onto a subject. navigationKey merges toolbar, repeat-row and
 * awake-time-row clicks with that subject into the single stream the host observes. Fields are
 * drawn on attach, and a non-null key switches the buttons and texts to edit mode.
 */
package com.fenrolor.cacao.hydration.reminders.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.reminders.ReminderMapper
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.util.DateTimeUtils
import com.jakewharton.rxbinding.view.RxView
import java.io.Serializable
import org.joda.time.LocalTime
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import rx.Observable
import rx.subjects.PublishSubject

class ReminderView @JvmOverloads constructor(
        context: Context,
        val data: Data = ReminderView.Data(),
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), Navigable {

    companion object {

        // Reminder interval in minutes mapped to its display label
        private val INTERVAL_LABELS = mapOf(15 to "15m", 30 to "30m", 60 to "1h", 90 to "1h 30m", 120 to "2h")

        /**
         * refreshViews looks up data.interval here, so an interval that is not a key, such as 45,
         * gets a null label.
         */
        fun getIntervalLabels(): Map<Int, String> {
            return INTERVAL_LABELS
        }

    }


    /**
     * A null key marks a reminder not yet stored. The awake defaults start from the current
     * LocalTime, so only hour and minute are fixed and seconds and millis keep the construction
     * moment.
     */
    data class Data(var key: String? = null,
                    var name: String = "",
                    var interval: Int = 60,
                    var repeat: Array<Int> = arrayOf(0, 1, 1, 1, 1, 1, 0),
                    var awake_from: LocalTime = org.joda.time.LocalTime().withHourOfDay(8).withMinuteOfHour(0),
                    var awake_to: LocalTime = org.joda.time.LocalTime().withHourOfDay(23).withMinuteOfHour(0),
                    var continue_after_goal_reached: Boolean = true)
        : Serializable

    /**
     * Builds the dialogs and performs the add, update and delete calls.
     */
    private val controller: ReminderDialogs = ReminderDialogs(context)

    private val repeatFormatter = ReminderMapper(context)
    /**
     * A PublishSubject delivers only to subscribers present at emission, so the host must
     * subscribe through navigationKey before a button press, or that Back is lost.
     */
    private val navigationSubject: PublishSubject<NavigationKey> = PublishSubject.create()

    init {
        View.inflate(context, R.layout.view_reminder, this)

        // An empty name is replaced by the localized default, so a new reminder opens with a
        // usable name.
        if (data.name == "") {
            val newName = context.getResources().getString(R.string.reminders_name_default)
            data.name = newName
        }


        findViewById<LinearLayout>(R.id.name_input_container).setOnClickListener(this::onNameClicked)

        findViewById<LinearLayout>(R.id.interval_input_container).setOnClickListener(this::onIntervalClicked)

        findViewById<Switch>(R.id.further_reminder_input).setOnCheckedChangeListener(this::onContinueChecked)

        findViewById<Button>(R.id.save).setOnClickListener(this::onSaveClicked)
        findViewById<Button>(R.id.update).setOnClickListener(this::onUpdateClicked)
        findViewById<Button>(R.id.delete).setOnClickListener(this::onDeleteClicked)

        // A null or empty key counts as a new reminder for screen tracking.
        AnalyticsTracker.getInstance(context).trackScreen(if (data.key.isNullOrEmpty()) "hydration_reminders_new" else "hydration_reminders_edit")
    }

    private fun onNameClicked(view: View) {
        // The dialog hands its result to setName, which stores it and redraws.
        controller.showNameEditor(data.name, this::setName).show()
    }


    private fun onIntervalClicked(view: View) {
        controller.showValuePicker(data.interval, this::setInterval).show()
    }

    private fun onContinueChecked(button: CompoundButton, checked: Boolean) {
        // No redraw is needed because the switch already shows the new state.
        data.continue_after_goal_reached = checked
    }

    private fun onSaveClicked(button: View) {
        saveReminder()
    }

    private fun onUpdateClicked(button: View) {
        updateReminder()
    }

    private fun onDeleteClicked(button: View) {
        deleteReminder()
    }


    private fun setInterval(interval: Int) {
        data.interval = interval
        refreshViews()
    }

    private fun setName(name: String) {
        data.name = name
        refreshViews()
    }

    private fun deleteReminder() {
        // The delete button is made visible only when key is non-null, in onAttachedToWindow,
        // which is what makes the non-null assertion hold.
        controller.deleteReminder(data.key!!)
        navigationSubject.onNext(NavigationKey.Back())
    }

    /**
     * The Void? parameter matches RxBinding click streams, which emit no value of their own.
     */
    private fun toCloseEvent(v: Void?): NavigationKey.Back {
        return NavigationKey.Back()
    }

    private fun toWeekdaysEvent(v: Void?): NavigationKey.Forward {
        // The string key names the destination, and the current data travels with it.
        return NavigationKey.Forward("KEY_WEEKDAYS", data)
    }

    private fun toAwakeTimeEvent(v: Void?): NavigationKey.Forward {
        return NavigationKey.Forward("KEY_AWAKE_TIME", data)
    }

    private fun saveReminder() {
        controller.addReminder(data)
        AnalyticsTracker.getInstance(context).trackEvent("drinking_reminders_save")
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun updateReminder() {
        controller.updateReminder(data)
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun refreshViews() {
        findViewById<TextView>(R.id.name_input).text = data.name
        findViewById<TextView>(R.id.interval_input).text = getIntervalLabels().get(data.interval)
        findViewById<Switch>(R.id.further_reminder_input).isChecked = data.continue_after_goal_reached
        findViewById<TextView>(R.id.repeat_input).text = repeatFormatter.formatRepeat(data.repeat)
        // Each LocalTime is placed on today's date to get millis for the formatter, e.g. defaults
        // 08:00 and 23:00 become two formatted times joined by " - ".
        findViewById<TextView>(R.id.awake_time_input).text = DateTimeUtils.formatDateTime(context, data.awake_from.toDateTimeToday().millis) +
                " - " +
                DateTimeUtils.formatDateTime(context, data.awake_to.toDateTimeToday().millis)
    }

    override fun navigationKey(): Observable<NavigationKey> {
        // Keys from all four sources reach one subscriber in arrival order.
        return Observable.merge(
                RxToolbar.navigationClicks(this.findViewById<Toolbar>(R.id.toolbar)).map(this::toCloseEvent),
                RxView.clicks(findViewById<LinearLayout>(R.id.repeat_input_container)).map(this::toWeekdaysEvent),
                RxView.clicks(findViewById<RelativeLayout>(R.id.awake_time_input_container)).map(this::toAwakeTimeEvent),
                navigationSubject
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Redraws from data on every attach.
        refreshViews()
        // Only a null check decides edit mode here, unlike the null-or-empty check used for
        // tracking.
        if (data.key != null) {
            findViewById<Button>(R.id.save).visibility = View.GONE
            findViewById<Button>(R.id.delete).visibility = View.VISIBLE
            findViewById<Button>(R.id.update).visibility = View.VISIBLE
            findViewById<TextView>(R.id.title).setText(R.string.reminders_edit_title)
            findViewById<TextView>(R.id.info).setText(R.string.reminders_edit_info)
        }
    }

}
