/*
 * Shows a date title with previous, next and today buttons, or a fixed caption, at the top of a
 * screen, and publishes the shown date through dateSubject. Layout attributes read in the
 * constructor decide which side buttons appear, whether future dates are allowed, and whether the
 * date is mirrored to the app's state store. onFinishInflate depends on those attributes to pick
 * the starting date and wire the listeners, so they must be read first. Every date change goes
 * through updateDisplayedDate, which filters, emits and redraws. The step size and title format
 * follow mode.
 */
package com.fenrolor.cacao.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.calendar.launch
import com.fenrolor.cacao.settings.SettingsFlowActivity
import com.fenrolor.cacao.settings.SettingsScreen
import com.fenrolor.cacao.ui.home.view.HomeActivity
import com.mpatric.mp3agic.NotSupportedException
import dateutils.isEqualNow
import kotlinx.android.synthetic.main.toolbar.view.*
import org.joda.time.LocalDate
import rx.subjects.BehaviorSubject

class Toolbar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Sets both the step of the arrow buttons and the title format. Change it through configure so
     * that the title is redrawn.
     */
    var mode: ToolbarMode = ToolbarMode.Daily
    var caption: String? = null
    var enableDateNavigation: Boolean = true
    /**
     * When true, the start date comes from the state store and each accepted date is emitted back
     * to it.
     */
    private var useGlobalDateStore: Boolean = false
    private var allowFutureDates: Boolean = false
    private val dateStore = CacaoApplication.component.stateStore()
    /**
     * Seeded with today, so subscribers and dateSubject.value have a date even before
     * onFinishInflate runs.
     */
    val dateSubject: BehaviorSubject<LocalDate> = BehaviorSubject.create<LocalDate>(LocalDate.now())
    private val activity: Activity?

    init {
        activity = context as? Activity
        View.inflate(context, R.layout.toolbar, this)
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.Toolbar, 0, 0)
        back_button.visibility = if (array.getBoolean(R.styleable.Toolbar_show_back, false)) View.VISIBLE else View.GONE
        sync_button.visibility = if (array.getBoolean(R.styleable.Toolbar_show_sync, false)) View.VISIBLE else View.GONE
        settings_button.visibility = if (array.getBoolean(R.styleable.Toolbar_show_settings, false)) View.VISIBLE else View.GONE
        allowFutureDates = array.getBoolean(R.styleable.Toolbar_allow_future_dates, false)
        enableDateNavigation = array.getBoolean(R.styleable.Toolbar_enable_navigation, true)
        useGlobalDateStore = array.getBoolean(R.styleable.Toolbar_use_global_date_store, false)

        array.recycle()
    }

    private fun goToPreviousDay(view: View) {
        updateDisplayedDate(shiftDate(dateSubject.value, false))
    }

    private fun goToNextDay(view: View) {
        updateDisplayedDate(shiftDate(dateSubject.value, true))
    }

    private fun goToToday(view: View) {
        updateDisplayedDate(LocalDate.now())
    }

    private fun openCalendar(view: View) {
        // Opens the calendar at the currently shown date.
        launch(context, dateSubject.value)
    }

    private fun openSettings(view: View) {
        activity?.startActivity(SettingsFlowActivity.createIntent(context, SettingsScreen.create()))
        activity?.overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.anim_hold)
    }

    private fun resetAndOpenHome(view: View) {
        // Marks the application as initialized before opening the home screen.
        CacaoApplication.setInitialized(true)
        activity?.startActivity(HomeActivity.getStartIntent(context))
        activity?.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_in)
    }

    private fun invokeClickListener(clickListener: () -> Unit, view: View) {
        clickListener.invoke()
    }

    /**
     * Moves the date by one unit of the current mode; for example, in Weekly mode 10 March moving
     * forward gives 17 March. Caption mode has no unit and throws NotSupportedException.
     */
    private fun shiftDate(date: LocalDate, forward: Boolean): LocalDate {
        return when (mode) {
            ToolbarMode.Daily -> if (forward) date.plusDays(1) else date.minusDays(1)
            ToolbarMode.Weekly -> if (forward) date.plusWeeks(1) else date.minusWeeks(1)
            ToolbarMode.Monthly -> if (forward) date.plusMonths(1) else date.minusMonths(1)
            ToolbarMode.Caption -> throw NotSupportedException("Navigation is not supported for this type!")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The global store's selected date is used only when use_global_date_store was set;
        // otherwise the toolbar starts on today.
        val initialDate = if (useGlobalDateStore) { dateStore.state.selectedDate } else { LocalDate.now() }
        updateDisplayedDate(initialDate)
        prev_day_button.setOnClickListener(this::goToPreviousDay)
        next_day_button.setOnClickListener(this::goToNextDay)
        today_button.setOnClickListener(this::goToToday)
        toolbar_title.setOnClickListener(this::openCalendar)
        settings_button.setOnClickListener(this::openSettings)
        sync_button.setOnClickListener(this::resetAndOpenHome)
    }

    /**
     * Applies the new mode and caption, makes the toolbar visible and redraws with the current
     * date so the title matches the mode. The clickable flag only decides whether tapping the
     * title opens the calendar.
     */
    fun configure(newMode: ToolbarMode, withNavigation: Boolean, clickable: Boolean, caption: String?) {
        this.mode = newMode
        this.caption = caption
        visibility = View.VISIBLE
        enableDateNavigation = withNavigation
        updateDisplayedDate(dateSubject.value, clickable)
    }

    fun updateDisplayedDate(date: LocalDate, clickable: Boolean = true) {
        // A future date is dropped with no emit and no redraw unless allow_future_dates was set.
        if (date.isAfter(LocalDate.now()) and !allowFutureDates) return

        dateSubject.onNext(date)
        if (useGlobalDateStore) {
            dateStore.dateEmitter.emit(date)
        }

        // update buttons and title
        updateTitle(date, clickable)
        // Kotlin infix or/and apply left to right, so this reads as (date before today, or future
        // dates allowed) and navigation enabled. With future dates forbidden, the next button
        // therefore hides once the date reaches today.
        next_day_button.visibility = if (date.isBefore(LocalDate.now()) or allowFutureDates and enableDateNavigation) View.VISIBLE else View.INVISIBLE
        prev_day_button.visibility = if (enableDateNavigation) View.VISIBLE else View.INVISIBLE
        // Fully hidden, not just invisible, once isEqualNow holds for the shown date.
        today_button.visibility = if (!date.isEqualNow && enableDateNavigation) View.VISIBLE else View.GONE
    }

    fun setBackButton(canGoBack: Boolean, clickListener: () -> Unit) {
        if(canGoBack) {
            back_button.visibility = View.VISIBLE
            // The wrapper drops the view argument so that callers can pass a plain lambda.
            back_button.setOnClickListener { view -> invokeClickListener(clickListener, view) }
        } else {
            back_button.visibility = View.GONE
        }
    }

    /**
     * Replaces the back listener without changing the button's visibility.
     */
    fun setBackClickListener(listener: OnClickListener) {
        back_button.setOnClickListener(listener);
    }

    fun updateTitle(date: LocalDate, clickable: Boolean) {
        toolbar_title.text = when (mode) {
            ToolbarMode.Daily -> date.toString("MMM d")
            ToolbarMode.Weekly -> {
                // The range ends on date and starts one week earlier, and the end month is written
                // only when it differs. For example, 10 March gives "Mar 3 - 10" and 3 April gives
                // "Mar 27 - Apr 3".
                date.minusWeeks(1).let {
                    "${it.toString("MMM d")} - ${if (date.monthOfYear == it.monthOfYear) date.toString("d") else date.toString("MMM d")}"
                }
            }
            ToolbarMode.Monthly -> date.toString("MMM yyyy")
            ToolbarMode.Caption -> caption
        }
        // In Caption mode the title never opens the calendar, whatever clickable says.
        toolbar_title.isClickable = (mode != ToolbarMode.Caption && clickable)
    }
}
