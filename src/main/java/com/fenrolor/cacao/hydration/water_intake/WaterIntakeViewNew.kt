/*
 * A custom layout screen for hydration: a pager of day, week and month graphs with matching tab
 * buttons, an achievements pager, a footer shown when no spring device is synced, and a report
 * built from the last 7 and 30 days of intake aggregates. The tab buttons and the graph pager stay
 * in step through selectTab, which also sends an analytics event for the chosen interval. All
 * three graph views share dateSubject, and clicking a day in the week or month graph pushes that
 * date and jumps to the day page. The Rx subscriptions are built when the view attaches and
 * cleared when it detaches. Toolbar, spring and button clicks are exposed as NavigationKey values
 * through navigationKey.
 */
package com.fenrolor.cacao.hydration.water_intake

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.LiquidIntakeAggregateIdentity
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.hydration.water_intake.graphs.HydrationDayGraphViewNew
import com.fenrolor.cacao.hydration.water_intake.graphs.MonthGraphView
import com.fenrolor.cacao.hydration.water_intake.graphs.WeekGraphView
import com.fenrolor.cacao.hydration.water_intake.pitch.SpringPitchView
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.settings.goals.GoalPagerAdapter

import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler

import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar

import kotlinx.android.synthetic.main.fragment_hydration_main_new.view.*

import org.joda.time.LocalDate

import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

class WaterIntakeViewNew @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * Page index used at startup and forward-navigation keys that navigationKey emits.
     */
    companion object {
        private val DEFAULT_PAGE = 0

        private val KEY_HISTORY_LOG = "HISTORY_LOG"
        private val KEY_REMINDERS = "REMINDERS"
        private val KEY_SPRING = "SPRING"
        private val KEY_LOG_WATER = "LOG_WATER"
        private val KEY_EDIT_WATER = "EDIT_WATER"
    }

    /**
     * clear() in onDetachedFromWindow unsubscribes the children but leaves this composite usable,
     * so the next attach can add to it again.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Seeded with the store's selected date, so each graph subscribing to it gets a date at once.
     */
    private val dateSubject = BehaviorSubject.create(CacaoApplication.component.stateStore().state.selectedDate)
    private val repository = CacaoApplication.component.liquidIntakeRepository()
    private val deviceStore = CacaoApplication.component.stateStore()
    private val unitSource = CacaoApplication.component.userInfoRepository().volumeUnitName

    private val intervalButtons: List<Button>

    init {
        View.inflate(context, R.layout.fragment_hydration_main_new, this)

        toolbar.inflateMenu(R.menu.menu_water_intake)


        setViews(listOf(
                HydrationDayGraphViewNew(context, dateSubject = dateSubject),
                WeekGraphView(context, dateSubject = dateSubject, onClickListener = ::onDayClicked),
                MonthGraphView(context, dateSubject = dateSubject, onClickListener = ::onDayClicked)))

        // The order here must match the pager pages (day 0, week 1, month 2), because each
        // button's index is used as the page index.
        intervalButtons = listOf(
                btnDay as Button, btnWeek as Button, btnMonth as Button)

        intervalButtons.forEachIndexed { index, btn ->
            btn.setOnClickListener {
                // Setting currentItem to the page already shown does not fire onPageSelected, so
                // the tab is selected directly in that case; otherwise the page-change listener in
                // setViews selects it.
                if (viewPager.currentItem == index) selectTab(index)
                viewPager.currentItem = index
            }
        }
        // Same reason as in the click handler: the pager starts on page 0, so assigning 0 would
        // not trigger the listener.
        selectTab(DEFAULT_PAGE)
        viewPager.currentItem = DEFAULT_PAGE

        setupAchievements()

        AnalyticsTracker.getInstance(context).trackScreen("hydration_main")

    }

    /**
     * Used as the click callback of the week and month graphs; the day graph receives the new date
     * through the shared subject.
     */
    private fun onDayClicked(date: LocalDate) {
        dateSubject.onNext(date)
        if (viewPager.currentItem == 0) selectTab(0)
        viewPager.currentItem = 0
    }

    /**
     * Clears every button before marking one, so exactly one tab looks selected; an index outside
     * 0..2 throws when reading the list.
     */
    private fun selectTab(index: Int) {
        intervalButtons.forEach { it.isSelected = false }
        intervalButtons[index].isSelected = true
        if (index == 0) {
            AnalyticsTracker.getInstance(context).trackEvent("hydration_graph_day")
        } else if (index == 1) {
            AnalyticsTracker.getInstance(context).trackEvent("hydration_graph_week")
        } else if (index == 2) {
            AnalyticsTracker.getInstance(context).trackEvent("hydration_graph_month")
        }
    }

    private fun setupAchievements() {
        viewPagerAchievements.adapter = AchievementPagerAdapter().apply {
            setItems(listOf("Water achievement 1", "Water achievement 2", "Water achievement 3", "Water achievement 4"))
        }
        viewPagerAchievements.offscreenPageLimit = 2
    }

    /**
     * The report is shown when either average is above zero; when both are zero it is replaced by
     * the no-data container. A drink frequency of 4.6 is shown as "5".
     */
    private  fun showReport(data: WaterIntakeReportData) {
        if ((data.monthlyAverage > 0.0) || (data.weeklyAverage > 0.0)) {
            intake_report_container.visibility = View.VISIBLE
            intake_report_no_data_container.visibility = View.GONE

            intakeReportWeeklyAverage.text = formatVolume(context, data.weeklyAverage, data.unit)
            intakeReportMonthlyAverage.text = formatVolume(context, data.monthlyAverage, data.unit)
            intakeReportFavoriteTimeToDrink.text = data.favoriteTimeToDrink
            intakeReportDrinkFrequency.text = "%.0f".format(data.drinkFrequency)

        } else {
            intake_report_container.visibility = View.GONE
            intake_report_no_data_container.visibility = View.VISIBLE
        }
    }

    /**
     * combineLatest waits for both sources; dateSubject emits at once, so the result follows the
     * device list. The footer is visible when no synced device is a spring.
     */
    private fun observeSpringExistence(): Subscription =
            Observable.combineLatest(
                    deviceStore.select { it.syncDevices }
                            .map { devices -> devices.any { device -> device.isSpring } },
                    dateSubject.map { date -> LocalDate.now() == date },
                    ::Pair).driveLoggingErrors().subscribeWithHandler { (isSpringPaired, isToday) ->
                footer_no_spring.visibility = if (isSpringPaired) View.GONE else View.VISIBLE
                toolbar.menu.findItem(R.id.menuHydrationHistoryLog)
                        .setVisible(true)
            }

    private fun observeWaterIntakeReport(): Subscription {
        // Both windows are fixed from LocalDate.now() when this runs, that is, at attach time.
        val reportAll = repository.observeIntakeAggregates(LocalDate.now().minusDays(30), LocalDate.now())

        return Observable.combineLatest(
                repository.observeIntakeAggregates(LocalDate.now().minusDays(7), LocalDate.now()),
                reportAll,
                unitSource,
                ::Triple).driveLoggingErrors().subscribeWithHandler { (intakesWeek, intakesMonth, unit) ->
            val weeklyAverage: Double = intakesWeek.map { it.value()?.valueInLiters?:0.0 }.average().let{ if (it.isNaN()) 0.0 else it}
            val weeklyAverageInUnit = convertVolume(weeklyAverage, "litre", unit)

            val monthlyAverage: Double = intakesMonth.map { it.value()?.valueInLiters?:0.0 }.average().let{ if (it.isNaN()) 0.0 else it}
            val monthlyAverageInUnit = convertVolume(monthlyAverage, "litre", unit)

            val favoriteTimeToDrink = favoriteTimeLabel(intakesMonth)

            // Total intakes across the four day parts, divided by the number of days in the 30-day
            // list; for example, days with 4 and 6 intakes give 5.0. An empty list gives 0.0.
            val averageFrequency: Double = (intakesMonth?.map {
                val aggregate = it.value()
                if (aggregate != null) {
                    aggregate.intakesMorning + aggregate.intakesAfternoon + aggregate.intakesEvening + aggregate.intakesNight
                } else 0
            }?.sum() ?:0).let{ s -> (if(intakesMonth.isEmpty()) 0.0 else (s.toDouble() / intakesMonth.size)).let{ if (it?.isNaN()?:true) 0.0 else it}}

            showReport(WaterIntakeReportData(
                    weeklyAverage = weeklyAverageInUnit,
                    monthlyAverage = monthlyAverageInUnit,
                    favoriteTimeToDrink = favoriteTimeToDrink,
                    drinkFrequency = averageFrequency,
                    unit = unit))
        }
    }

    /**
     * Sums each day part's intake count across all days and returns the label of the largest.
     */
    private fun favoriteTimeLabel(intakes: List<LiquidIntakeAggregateIdentity>) : String {
        val partOfDayIntakes = arrayOf(0, 0, 0, 0)
        // labels for morning, afternoon, evening and night
        val dayPeriods = arrayOf(
                R.string.morning,
                R.string.afternoon,
                R.string.evening,
                R.string.night)

        // Days without an aggregate add nothing.
        intakes.forEach { intake ->
            intake.value()?.let {
                partOfDayIntakes[0] += it.intakesMorning
                partOfDayIntakes[1] += it.intakesAfternoon
                partOfDayIntakes[2] += it.intakesEvening
                partOfDayIntakes[3] += it.intakesNight
            }
        }

        // The array always has four entries, so the max exists; indexOf returns the first match,
        // so ties go to the earlier period: counts 3, 5, 5, 1 give afternoon. With no data every
        // count is 0 and morning is returned.
        val max = partOfDayIntakes.maxOrNull()
        val maxIdx = partOfDayIntakes.indexOf(max)

        return context.getString(dayPeriods[maxIdx])
    }

    /**
     * Each view becomes a page titled by its index, and the listener keeps the tab buttons in step
     * with swipes.
     */
    private fun setViews(views:List<View>) {
        viewPager.adapter = GoalPagerAdapter().apply {
            views.forEachIndexed { i, view ->
                addPage(view, intervalTitle(i))
            }
        }
        // With three pages, a limit of 2 keeps all graph pages alive while any one is shown.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }
    
    /**
     * Indexes other than 0, 1 and 2 get an empty title.
     */
    private fun intervalTitle(index: Int): String {
        return when (index) {
            0 -> context.getString(R.string.hydration_main_interval_day)
            1 -> context.getString(R.string.hydration_main_interval_week)
            2 -> context.getString(R.string.hydration_main_interval_month)
            else -> ""
        }
    }

    /**
     * All click streams are merged into one; a toolbar item other than the history log makes
     * error() throw an IllegalStateException inside the map, which ends the stream with an error.
     */
    override fun navigationKey(): Observable<NavigationKey> {
        return Observable.merge(
                RxToolbar.navigationClicks(toolbar).map { NavigationKey.Back() },
                RxToolbar.itemClicks(toolbar).map { item ->
                    when (item.itemId) {
                        R.id.menuHydrationHistoryLog -> NavigationKey.Forward(KEY_HISTORY_LOG)
                        else -> error("Invalid menu item id: ${item.itemId}")
                    }
                },
                RxView.clicks(spring).map { NavigationKey.Forward(KEY_SPRING) },
                RxView.clicks(btnAddDrink).map { NavigationKey.Forward(KEY_LOG_WATER) },
                RxView.clicks(btnSetReminder).map { NavigationKey.Forward(KEY_REMINDERS) })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The report and spring subscriptions are built on every attach, so they are re-created
        // after the view is detached and attached again.
        subscriptions += observeSpringExistence()
        subscriptions += observeWaterIntakeReport()
    }

    /**
     * Subscriptions are dropped before the parent detaches, so no handler touches the views after
     * detachment.
     */
    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Averages are already converted to the user's unit, which formatVolume receives with them.
     */
    data class WaterIntakeReportData(
            val weeklyAverage: Double,
            val monthlyAverage: Double,
            val favoriteTimeToDrink: String,
            val drinkFrequency: Double,
            val unit: String)
}
