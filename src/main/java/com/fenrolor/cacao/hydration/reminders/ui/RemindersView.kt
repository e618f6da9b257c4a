/*
 * Shows the user's hydration reminders as a list and turns taps into navigation keys. While the
 * view is attached, it follows the presenter's reminder stream. Each emission replaces the cached
 * list and rebuilds every row. Tapping a row fills in defaults for any missing settings and sends
 * a Forward key through a subject. navigationKey merges that subject with toolbar back clicks and
 * the create button. The subscription is cleared on detach, so updates stop once the view leaves
 * the window.
 */
package com.fenrolor.cacao.hydration.reminders.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.ReminderIdentity
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.rxfeedback.NavigationKey.Back
import com.fenrolor.cacao.rxfeedback.NavigationKey.Forward
import com.jakewharton.rxbinding.view.RxView
import app.reminders.ReminderMapper
import kotlinx.android.synthetic.main.view_reminders.view.*
import org.joda.time.LocalTime
import rx.Observable
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class RemindersView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * onDetachedFromWindow uses clear() rather than unsubscribe(), so the same composite can take
     * a new subscription when the view is attached again.
     */
    private var subscriptions = CompositeSubscription()

    private val presenter = ReminderDialogs(context)
    private val repeatConverter = ReminderMapper(context)

    private var reminders: List<ReminderIdentity> = listOf()
    /**
     * A PublishSubject sends row taps only to subscribers present at that moment, so taps made
     * before navigationKey is subscribed are dropped.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    private fun subscribeToReminders() =
            presenter.observeReminders()
                    .driveLoggingErrors()
                    .subscribeWithHandler {
                        // The field must be assigned before updateUI, because updateUI reads it
                        // rather than taking a parameter.
                        reminders = it
                        updateUI()
                    }

    private fun setActive(id: String, active: Boolean) {
        presenter.setActive(id, active)
    }

    private fun updateUI() {
        // Removing all rows first makes each emission rebuild the list instead of appending
        // duplicate rows.
        reminder_list.removeAllViews()

        // With an empty list, the intro is shown and info is hidden; any non-empty list flips
        // both.
        if (reminders.size == 0) {
            intro.visibility = LinearLayout.VISIBLE
            info.visibility = TextView.GONE

        } else {
            intro.visibility = LinearLayout.GONE
            info.visibility = TextView.VISIBLE
        }

        // Rows are added in list order; the toggle callback goes to the presenter and the tap
        // callback to viewReminder.
        reminders.forEach {
            reminder_list.addView(ReminderItemView(
                    context, it,
                    {id, active -> setActive(id, active)},
                    {viewReminder(it)}))
        }
    }

    private fun viewReminder(reminderId: ReminderIdentity) {
        val id = reminderId.ref.id()
        val value = reminderId.value
        // Fall back to default settings when the reminder has no stored value
        val name = value?.name ?: ""
        // A reminder with no stored value opens with interval 30, a repeat value of 0 decoded,
        // awake from 08:00 to 23:00, and continue-after-goal set to true.
        val interval = value?.interval ?: 30
        val repeatList = repeatConverter.decode(value?.repeat ?: 0)
        val awakeFrom = value?.awake_from ?: LocalTime().withHourOfDay(8).withMinuteOfHour(0)
        val awakeTo = value?.awake_to ?: LocalTime().withHourOfDay(23).withMinuteOfHour(0)
        val continueAfterGoal = value?.continue_after_goal_reached ?: true
        val data = ReminderView.Data(id, name, interval, repeatList, awakeFrom, awakeTo, continueAfterGoal)
        // This uses the same key as the create button, but sends populated Data instead of the
        // no-argument default.
        navigationSubject.onNext(Forward("KEY_REMINDER", data))
    }

    override fun navigationKey(): Observable<NavigationKey> = Observable.merge(
            RxToolbar.navigationClicks(toolbar).map { Back() },
            RxView.clicks(create).map { Forward("KEY_REMINDER", ReminderView.Data()) },
            navigationSubject)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The subscription is made on attach rather than in init, so it is recreated on each
        // reattach.
        subscriptions.add(subscribeToReminders())
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()

    }

    init {
        // Inflating in init binds the synthetic view references that updateUI and navigationKey
        // read later.
        View.inflate(context, R.layout.view_reminders, this)

        AnalyticsTracker.getInstance(context).trackScreen("hydration_reminders")
    }
}
