/*
 * A card that lets the user pick the weekdays for a set of reminders and shows a label with the
 * hour range and total reminder count. Seven day views are matched by index to orderedWeekdays,
 * and every lookup goes through findCachedView. Clicks on them, merged into one subscription
 * between attach and detach, toggle selectedWeekdays, restyle the view and refresh the label. The
 * switch shows or hides the day row, and when it is off the weekdays getter reports no days.
 * setReminderTimes must run before the weekdays setter or any click, because the label reads
 * reminderTimes.
 */
package com.fenrolor.cacao.hydration.reminders.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.hydration.reminders.Weekday
import com.fenrolor.cacao.hydration.reminders.Weekdays
import com.jakewharton.rxbinding.view.RxView.clicks
import org.joda.time.LocalDateTime
import rx.Observable
import rx.Subscription
import util.WeekdayUtils
import java.util.Locale

class ReminderSetupCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {
  /**
   * Starts as a mutable copy of Weekdays.getWorkdays(), so toggles can add and remove days.
   */
  private var selectedWeekdays = Weekdays.getWorkdays().toMutableSet()
  /**
   * Entry i is the day shown by the i-th day view, so it needs at least seven entries.
   */
  private val orderedWeekdays = WeekdayUtils.orderedWeekdays()
  /**
   * Read by every setLabel call, which throws until setReminderTimes has assigned it.
   */
  private lateinit var reminderTimes: List<LocalDateTime>
  /**
   * Assigned on attach and released on detach.
   */
  private lateinit var subscription: Subscription
  /**
   * Memoizes findViewById results per id; null results are not stored, so a missing view is looked
   * up again each time.
   */
  private val viewCache = mutableMapOf<Int, View?>()

  init {
    inflate(context, R.layout.component_reminder_detailed_setup_card, this)

    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReminderSetupCard, 0, 0)
    // A resource id of -1 means no card_title attribute was given, and the layout's own title
    // stays.
    val title = typedArray.getResourceId(R.styleable.ReminderSetupCard_card_title, -1)
    if (title != -1) {
      setTitle(title)
    }
    typedArray.recycle()
  }

  /**
   * The label count is days times times, e.g. 5 days and 3 reminder times give 15.
   */
  var weekdays: Set<Weekday>
    get() = findCachedView(R.id.switcher)!!.let {
      if ((it as SwitchCompat).isChecked) selectedWeekdays else emptySet()
    }
    set(weekdays) {
      selectedWeekdays = weekdays.toMutableSet()
      refreshDayViews()
      setLabel(weekdays.size * reminderTimes.size)
    }

  /**
   * Only restyles the tapped view; the caller updates the label afterwards.
   */
  private fun toggleWeekday(dayView: TextView, day: Weekday) {
    if (selectedWeekdays.contains(day)) {
      selectedWeekdays.remove(day)
      styleDayView(dayView, false)
    } else {
      selectedWeekdays.add(day)
      styleDayView(dayView, true)
    }
  }

  /**
   * Order must match orderedWeekdays, because refreshDayViews pairs them by index.
   */
  private fun dayViews() = listOf(
      findCachedView(R.id.first_day)!! as TextView,
      findCachedView(R.id.second_day)!! as TextView,
      findCachedView(R.id.third_day)!! as TextView,
      findCachedView(R.id.fourth_day)!! as TextView,
      findCachedView(R.id.fifth_day)!! as TextView,
      findCachedView(R.id.sixth_day)!! as TextView,
      findCachedView(R.id.seventh_day)!! as TextView
  )

  private fun styleDayView(dayView: TextView, selected: Boolean) {
    if (selected) {
      dayView.setTextColor(ContextCompat.getColor(context, R.color.bb_quartz))
      dayView.setTypeface(null, Typeface.BOLD)
    } else {
      dayView.setTextColor(ContextCompat.getColor(context, R.color.bb_light_grey))
      dayView.setTypeface(null, Typeface.NORMAL)
    }
  }

  private fun updateDayView(dayView: TextView, day: Weekday) {
    val selected = selectedWeekdays.contains(day)
    styleDayView(dayView, selected)
  }

  /**
   * Turns the switch on when any day is selected but never turns it off, so an empty set leaves
   * the switch as it was.
   */
  private fun refreshDayViews() {
    if (selectedWeekdays.isNotEmpty()) (findCachedView(R.id.switcher)!! as SwitchCompat).isChecked = true
    val dayViews = dayViews()
    orderedWeekdays.forEachIndexed { index, day ->
      val dayView = dayViews[index]
      updateDayView(dayView, day)
      // The text is reset on each refresh, so locale-dependent names follow orderedWeekdays.
      dayView.setText(day.localizedVeryShortName())
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Each stream maps a click to its view and the weekday at the same index.
    val firstDayClicks = clicks(findCachedView(R.id.first_day)!! as TextView).map { Pair(findCachedView(R.id.first_day)!! as TextView, orderedWeekdays[0]) }
    val secondDayClicks = clicks(findCachedView(R.id.second_day)!! as TextView).map { Pair(findCachedView(R.id.second_day)!! as TextView, orderedWeekdays[1]) }
    val thirdDayClicks = clicks(findCachedView(R.id.third_day)!! as TextView).map { Pair(findCachedView(R.id.third_day)!! as TextView, orderedWeekdays[2]) }
    val fourthDayClicks = clicks(findCachedView(R.id.fourth_day)!! as TextView).map { Pair(findCachedView(R.id.fourth_day)!! as TextView, orderedWeekdays[3]) }
    val fifthDayClicks = clicks(findCachedView(R.id.fifth_day)!! as TextView).map { Pair(findCachedView(R.id.fifth_day)!! as TextView, orderedWeekdays[4]) }
    val sixthDayClicks = clicks(findCachedView(R.id.sixth_day)!! as TextView).map { Pair(findCachedView(R.id.sixth_day)!! as TextView, orderedWeekdays[5]) }
    val seventhDayClicks = clicks(findCachedView(R.id.seventh_day)!! as TextView).map { Pair(findCachedView(R.id.seventh_day)!! as TextView, orderedWeekdays[6]) }

    // Toggling runs before the label update, so the count reflects the new selection. An error is
    // logged and, as in RxJava, ends the stream.
    subscription = Observable
        .merge(
            firstDayClicks,
            secondDayClicks,
            thirdDayClicks,
            fourthDayClicks,
            fifthDayClicks,
            sixthDayClicks,
            seventhDayClicks
        )
        .doOnNext { (dayView, day) -> toggleWeekday(dayView, day) }
        .doOnNext { setLabel(selectedWeekdays.size * reminderTimes.size) }
        .subscribe({ }, ErrorLogger::logError)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Drops the click listeners; it throws if the card detaches without having attached.
    subscription.unsubscribe()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    (findCachedView(R.id.switcher)!! as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
      (findCachedView(R.id.weekdays_holder)!! as LinearLayout).visibility = if (isChecked) View.VISIBLE else View.GONE
    }
  }

  fun setReminderTimes(reminderTimes: List<LocalDateTime>) {
    this.reminderTimes = reminderTimes
    // Shows a count of 0 until the weekdays are set or a day is clicked.
    setLabel(0)
  }

  private fun setLabel(reminderCount: Int) {
    // Takes the first and last entries as the range, so the list must be non-empty and ordered;
    // "ha" renders 9:00 as "9AM" in an English locale.
    val minHour = reminderTimes.first().toString("ha", Locale.getDefault())
    val maxHour = reminderTimes.last().toString("ha", Locale.getDefault())
    (findCachedView(R.id.label) as TextView).text = context.getString(R.string.component_reminder_setup_card_label, minHour, maxHour, reminderCount)
  }

  fun setTitle(@StringRes cardTitle: Int) {
    (findCachedView(R.id.title) as TextView).setText(cardTitle)
  }

  fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.apply { viewCache[id] = this }
}
