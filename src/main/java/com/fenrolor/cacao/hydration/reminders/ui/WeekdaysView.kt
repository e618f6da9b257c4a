/*
 * Lets the user choose which days of the week a reminder repeats on, using the repeat array of the
 * shared ReminderView.Data, where index 0 is Sunday and index 6 is Saturday. Each row toggle or
 * preset button changes the array in place and then rebuilds every WeekdayRowView from it, so the
 * rows always mirror the data. Rows are ordered Sunday-first or Monday-first depending on the
 * default locale's first day of the week. Save needs at least one day set to 1 before it emits a
 * Forward key carrying data; toolbar navigation emits Back through navigationKey().
 */
package com.fenrolor.cacao.hydration.reminders.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import java.util.Calendar
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import rx.Observable
import rx.subjects.PublishSubject

class WeekdaysView @JvmOverloads constructor(
        context: Context,
        var data: ReminderView.Data,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), Navigable {

    /**
     * Read once at construction from the default Calendar, so a locale change while the view
     * exists does not reorder the rows.
     */
    private val sundayFirst = Calendar.getInstance().firstDayOfWeek == Calendar.SUNDAY
    /**
     * Events sent here before a subscriber attaches to navigationKey() are lost.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    init {
        View.inflate(context, R.layout.view_hydration_reminder_weekdays, this)
        findViewById<Button>(R.id.btn_weekdays).setOnClickListener { v -> selectWeekdays(v) }
        findViewById<Button>(R.id.btn_weekend).setOnClickListener { v -> selectWeekend(v) }

        findViewById<Button>(R.id.save).setOnClickListener { v -> onSaveClicked(v) }

        updateUI()
    }

    private fun selectWeekdays(v: View) {
        // Resets every slot before turning off indexes 0 and 6, which leaves Monday through Friday
        // on whatever the earlier state was.
        for (i in data.repeat.indices) {
            data.repeat[i] = 1
        }
        data.repeat[0] = 0 //Sunday off
        data.repeat[6] = 0 //Saturday off
        updateUI()
    }

    private fun selectWeekend(v: View) {
        for (i in data.repeat.indices) {
            data.repeat[i] = 0
        }
        data.repeat[0] = 1 //Sunday on
        data.repeat[6] = 1 //Saturday on
        updateUI()
    }

    private fun onSaveClicked(v: View) {
        this.submit()
    }

    private fun toDismissEvent(v: Void?): NavigationKey {
        return NavigationKey.Back()
    }


    private fun submit() {
        // Submission is allowed only if at least one slot equals exactly 1.
        if (data.repeat.contains(1)) {
            navigationSubject.onNext(NavigationKey.Forward("KEY_BACK_TO_REMINDER", data))
        } else {
            showNoDayToast()
        }
    }


    private fun showNoDayToast() {
        val toast = Toast.makeText(context, R.string.edit_reminder_should_pick_a_day, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    private fun updateUI() {
        val daysContainer = findViewById<ViewGroup>(R.id.weekdays_container)
        // Rows are recreated from scratch on every change because WeekdayRowView takes its
        // selected state only at construction.
        daysContainer.removeAllViews()
        if (sundayFirst) {
            // Calendar day constants run from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives
            // the array index, for example SUNDAY to 0 and SATURDAY to 6.
            daysContainer.addView(WeekdayRowView(context, Calendar.SUNDAY - 1, this.data.repeat[Calendar.SUNDAY - 1], R.string.sunday, this::selectDay))
        }
        daysContainer.addView(WeekdayRowView(context, Calendar.MONDAY - 1, this.data.repeat[Calendar.MONDAY - 1], R.string.monday, this::selectDay))
        daysContainer.addView(WeekdayRowView(context, Calendar.TUESDAY - 1, this.data.repeat[Calendar.TUESDAY - 1], R.string.tuesday, this::selectDay))
        daysContainer.addView(WeekdayRowView(context, Calendar.WEDNESDAY - 1, this.data.repeat[Calendar.WEDNESDAY - 1], R.string.wednesday, this::selectDay))
        daysContainer.addView(WeekdayRowView(context, Calendar.THURSDAY - 1, this.data.repeat[Calendar.THURSDAY - 1], R.string.thursday, this::selectDay))
        daysContainer.addView(WeekdayRowView(context, Calendar.FRIDAY - 1, this.data.repeat[Calendar.FRIDAY - 1], R.string.friday, this::selectDay))
        // Saturday shows a divider only when another row follows it: with Sunday first it is the
        // last row, otherwise Sunday is appended after it.
        daysContainer.addView(WeekdayRowView(context, Calendar.SATURDAY - 1, this.data.repeat[Calendar.SATURDAY - 1], R.string.saturday, this::selectDay, !sundayFirst))

        if (!sundayFirst) {
            daysContainer.addView(WeekdayRowView(context, Calendar.SUNDAY - 1, this.data.repeat[Calendar.SUNDAY - 1], R.string.sunday, this::selectDay, false))
        }
    }

    /**
     * Called by each row with its array index; it flips 0 to 1 and any other value to 0, then
     * rebuilds the rows to show the new state.
     */
    fun selectDay(day: Int) {
        if (this.data.repeat[day] == 0) {
            this.data.repeat[day] = 1
        } else {
            this.data.repeat[day] = 0
        }
        updateUI()
    }

    override fun navigationKey(): Observable<NavigationKey> {
        // Merges toolbar navigation clicks, each mapped to Back, with the Forward keys from
        // submit.
        return Observable.merge(
                RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar))
                        .map(this::toDismissEvent),

                navigationSubject
        )
    }
}
