/*
 * Shows a hydration screen with day, week and month intake graphs in a tabbed pager, a pager of
 * feedback cards, quick-add volume buttons and a toolbar. All three graphs share one date subject,
 * and the toolbar's today item pushes the current date into it. On attach, the view binds unit
 * labels, quick-add saves, footer and today-item visibility, and the feedback cards into one
 * composite subscription, and clears it on detach. Those bindings reach the inflated children, so
 * they depend on init having inflated the layout first. Navigation goes out as one merged stream
 * of keys built from toolbar and button clicks.
 */
package com.fenrolor.cacao.hydration.water_intake

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.FeedbackMessage
import com.fenrolor.cacao.data.model.LiquidIntake
import com.fenrolor.cacao.data.repository.FeedbackMessageRepository
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.hydration.water_intake.graphs.HydrationDayGraphView
import com.fenrolor.cacao.hydration.water_intake.graphs.MonthGraphView2
import com.fenrolor.cacao.hydration.water_intake.graphs.WeekIntakeGraphView
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.settings.goals.GoalPagerAdapter
import com.fenrolor.cacao.util.CacaoUtils
import com.jakewharton.rxbinding.view.RxView
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithErrorReporting
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import kotlinx.android.synthetic.main.view_hydration.view.*
import logging.Logger2
import org.joda.time.DateTime
import org.joda.time.LocalDate
import com.jakewharton.rxbinding.support.v4.view.RxViewPager
import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar

class WaterIntakeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {
    /**
     * Collects every subscription started in onAttachedToWindow. clear() unsubscribes them but
     * keeps the composite usable, so a later re-attach can add fresh subscriptions to it.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Seeded with the store's selected date at construction, so the graphs, footer and today item
     * start from that date rather than from today.
     */
    private val dateSubject = BehaviorSubject.create(CacaoApplication.component.stateStore().state.selectedDate)
    private val liquidIntakeRepo: LiquidIntakeRepository = CacaoApplication.component.liquidIntakeRepository()
    private val feedbackMessageRepo: FeedbackMessageRepository = CacaoApplication.component.feedbackMessageRepository()
    private val appStore= CacaoApplication.component.stateStore()

    private val pagerAdapter = FeedbackPagerAdapter()

    /**
     * Emits the volume unit name. setUnitLabels accepts only "litre" and "oz", while
     * bindUnitLabels treats any other name as oz.
     */
    private val unitSubject: Observable<String> = CacaoApplication.component.userInfoRepository().volumeUnitName

    init {
        View.inflate(context, R.layout.view_hydration, this)

        toolbar.inflateMenu(R.menu.menu_hydration)

        // Every graph receives the same dateSubject, so a new date pushed by the today item
        // reaches all three.
        val hydrationDayGraphView = HydrationDayGraphView(context, null, dateSubject)
        val weekIntakeGraphView = WeekIntakeGraphView(context, null, dateSubject)
        val monthGraphView = MonthGraphView2(context, null, dateSubject)
        // The list order fixes the tab positions: 0, 1 and 2 map to the day, week and month labels
        // in intervalLabel and to the analytics names below.
        setViews(listOf(hydrationDayGraphView, weekIntakeGraphView, monthGraphView))
        card_view_pager.adapter = pagerAdapter
        indicator.setViewPager(card_view_pager)

        AnalyticsTracker.getInstance(context).trackEvent("hydration")
        // Each tab selection sends an analytics event. A position above 2 sends an empty event
        // name.
        RxViewPager.pageSelections(viewPager)
                .subscribe { position ->
                    AnalyticsTracker.getInstance(context).trackEvent(
                            when (position) {
                                0 -> "hydration_graph_day"
                                1 -> "hydration_graph_week"
                                2 -> "hydration_graph_month"
                                else -> ""
                            })
                }
    }

    /**
     * Both quick-add buttons are visible only when no spring device exists and today is selected.
     * For example, spring absent but yesterday selected gives isToday false, which hides both
     * buttons. The two button conditions are the same test written two ways.
     */
    private fun updateFooterVisibility(springExists: Boolean, isToday: Boolean) {
        footer_spring.visibility = if (springExists) View.VISIBLE else View.GONE
        footer_no_spring.visibility = if (springExists) View.GONE else View.VISIBLE
        toolbar.menu.findItem(R.id.tailored_goals).isVisible = springExists
        toolbar.menu.findItem(R.id.reminders).isVisible = springExists
        toolbar.menu.findItem(R.id.history_log).isVisible = !springExists
        three_deciliters.visibility = if (!springExists && isToday) View.VISIBLE else View.GONE
        half_liter.visibility = if (springExists || !isToday) View.GONE else View.VISIBLE
    }

    /**
     * These amounts must match the ones bindUnitLabels saves on click: 0.3 and 0.5 for litre, 8.0
     * and 16.0 for oz.
     */
    private fun setUnitLabels(unit: String) {
        when (unit) {
            "litre" -> {
                three_deciliters.text = formatVolume(context, 0.3, unit)
                half_liter.text = formatVolume(context, 0.5, unit)
            }
            "oz" -> {
                three_deciliters.text = formatVolume(context, 8.0, unit)
                half_liter.text = formatVolume(context, 16.0, unit)
            }
            else -> throw IllegalArgumentException("$unit is not supported")
        }
    }

    /**
     * Builds the single card shown when there are no active messages. It has a fixed title and a
     * body from randomFeedbackBody.
     */
    private fun defaultFeedbackCards(): List<Data<FeedbackMessage>> {
        // Empty reference for the locally built card that isn't backed by stored data
        val ref = object : Identity.Reference {
            override fun uri(): Uri = Uri.EMPTY

            override fun id(): String = ""
        }
        return listOf(Data.from(ref, FeedbackMessage(
                "", "", 1, "", context.getString(R.string.hydration_empty_feedback_message_title), randomFeedbackBody())))
    }

    /**
     * An empty message list is replaced by the placeholder card, so the card pager always has at
     * least one page. The indicator is invalidated after setItems so its dots follow the new page
     * count.
     */
    private fun subscribeFeedbackCards() =
            feedbackMessageRepo
                    .activeMessages(DbReferences.Feedback.uid())
                    .map { if (it.isEmpty()) defaultFeedbackCards() else it }
                    .driveLoggingErrors()
                    .subscribeWithHandler { feedbackMessageList ->
                        pagerAdapter.setItems(feedbackMessageList)
                        indicator.invalidate()
                    }

    /**
     * For each message list, this switches to the card pager's page selections and marks the card
     * on the selected page as seen when its status is "pending". switchMap drops the previous
     * selection stream whenever a new list arrives, so an index always refers to the latest list.
     * The filter skips indices past its end, which covers the empty list shown as a placeholder
     * card. The subscriber reads only the message id. The hop to the main thread comes before
     * RxBinding subscribes to the pager, because RxBinding requires the main thread.
     */
    private fun feedbackCardsStatus2() =
            feedbackMessageRepo
                    .activeMessages(DbReferences.Feedback.uid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .switchMap { feedbackMessageList ->
                        RxViewPager.pageSelections(card_view_pager)
                                .filter { index -> index < feedbackMessageList.size }
                                .map { index -> feedbackMessageList[index] }
                    }
                    .filter { feedbackMessage -> feedbackMessage.value()!!.status == "pending" }
                    .map { feedbackMessage -> Data.from(feedbackMessage.ref(), feedbackMessage.value()!!.copy(status = "seen")) }
                    .subscribe(
                            { feedbackMessage ->
                                feedbackMessageRepo.setToSeen(DbReferences.Feedback.uid(), feedbackMessage.value()!!.id)
                            },
                            { e -> Logger2.e(e, "Error while observing messages and view pager") }
                    )


    /**
     * Gives the tab titles for graph positions 0 to 2, and an empty title for any other position.
     */
    private fun intervalLabel(position: Int) = when (position) {
        0 -> context.getString(R.string.hydration_main_interval_day)
        1 -> context.getString(R.string.hydration_main_interval_week)
        2 -> context.getString(R.string.hydration_main_interval_month)
        else -> ""
    }

    /**
     * switchMap rebinds both button click streams whenever the unit changes, so each saved amount
     * uses the latest unit. For example, under "oz" a tap on half_liter saves 16.0 with unit "oz".
     */
    private fun bindUnitLabels(): Subscription {
        return unitSubject
                .switchMap { unit ->
                    RxView.clicks(three_deciliters)
                            .map { if (unit == "litre") 0.3 else 8.0 }
                            .mergeWith(
                                    RxView.clicks(half_liter)
                                            .map { if (unit == "litre") 0.5 else 16.0 }
                            )
                            .doOnNext { saveIntake(it, unit) }
                }
                .driveLoggingErrors()
                .subscribeWithErrorReporting()
    }

    /**
     * Picks one entry from the body string array, at the index CacaoUtils.dailyRandom returns for
     * the array's size.
     */
    private fun randomFeedbackBody(): String {
        val feedbackBodies = context.resources.getStringArray(R.array.hydration_empty_feedback_message_body)
        return feedbackBodies[CacaoUtils.dailyRandom(feedbackBodies.size)]
    }

    /**
     * Records the amount in the given unit with the current time and source "USER". The !! throws
     * when firebaseUserId is null.
     */
    private fun saveIntake(amount: Double, unit: String) {
        liquidIntakeRepo.insert(LiquidIntake(
                "USER",
                CacaoApplication.firebaseUserId!!,
                DateTime.now(),
                amount,
                unit))
    }

    /**
     * combineLatest emits once both the device list and the date have emitted, then again whenever
     * either changes. A spring exists when any synced device has isSpring set.
     */
    private fun bindSpringExistence(): Subscription {
        return Observable.combineLatest(
                appStore.select { it.syncDevices }.map { it.any { it.isSpring } },
                dateSubject.map { date -> LocalDate.now() == date }
        ) { springExists: Boolean, isTodaySelected -> Pair(springExists, isTodaySelected) }
                .driveLoggingErrors()
                .subscribeWithHandler { (springExists, isTodaySelected) -> updateFooterVisibility(springExists, isTodaySelected) }
    }

    /**
     * Relabels the quick-add buttons on each unit emission. An unsupported unit throws inside the
     * handler, which ends this subscription through the logging error callback.
     */
    private fun bindUnitSubject(): Subscription {
        return unitSubject
                .subscribe(
                        { unit: String -> setUnitLabels(unit) },
                        { e -> Logger2.e(e, "Error while observing unit") }
                )
    }

    /**
     * The local GoalPagerAdapter shadows the feedback pagerAdapter field. An offscreen limit of 2
     * keeps all three graph pages alive, so switching tabs never rebuilds a graph.
     */
    private fun setViews(views: List<View>) {
        val pagerAdapter: GoalPagerAdapter = GoalPagerAdapter()
        views.forEachIndexed { index, viewPager -> pagerAdapter.addPage(viewPager, intervalLabel(index)) }

        viewPager.adapter = pagerAdapter
        viewPager.offscreenPageLimit = 2
        tabs.setupWithViewPager(viewPager)
    }

    override fun navigationKey(): rx.Observable<NavigationKey> {
        val backKeys = RxToolbar.navigationClicks(toolbar).map { NavigationKey.Back() }
        val spring = RxView.clicks(spring).map { NavigationKey.Forward(springKey) }
        val todayKeys = RxToolbar.itemClicks(toolbar)
                .filter { it.itemId != R.id.today }
                .map {
                    when (it.itemId) {
                        R.id.tailored_goals -> NavigationKey.Forward(tailoredGoalsKey)
                        R.id.history_log -> NavigationKey.Forward(historyLogKey)
                        R.id.reminders -> NavigationKey.Forward(remindersKey)
                        else -> throw IllegalStateException("Invalid menu item id: ${it.itemId}")
                    }
                }
        val forwardKeys = Observable.merge<NavigationKey>(
                RxView.clicks(log_water_spring).map { NavigationKey.Forward(logWaterKey) },
                RxView.clicks(log_water_no_spring).map { NavigationKey.Forward(logWaterKey) },
                RxView.clicks(show_all_data).map { NavigationKey.Forward(historyLogKey) }
        )

        // Merges back, menu, button and spring clicks into the single key stream that Navigable
        // consumers observe.
        return rx.Observable.merge(backKeys, todayKeys, forwardKeys, spring)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions.add(bindUnitSubject())
        subscriptions.add(bindSpringExistence())
        subscriptions.add(bindUnitLabels())
        subscriptions.add(bindTodayButtonVisibility())
        subscriptions.add(subscribeFeedbackCards())
        subscriptions.add(feedbackCardsStatus2())
        // Pushing today's date into dateSubject also hides this item through
        // bindTodayButtonVisibility and updates the footer through bindSpringExistence.
        toolbar.menu.findItem(R.id.today)
                .setOnMenuItemClickListener {
                    dateSubject.onNext(LocalDate.now())
                    true
                }
    }

    override fun onDetachedFromWindow() {
        // Unsubscribes everything before the superclass detaches, so no binding touches the
        // children afterwards.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    private fun bindTodayButtonVisibility(): Subscription {
        // LocalDate.now() is evaluated for each emission, so the item shows only while the
        // selected date differs from the date at the moment of that emission.
        return dateSubject
                .map { date -> date != LocalDate.now() }
                .driveLoggingErrors()
                .subscribeWithHandler { toolbar.menu.findItem(R.id.today).isVisible = it }
    }

    /**
     * String keys carried by NavigationKey.Forward to name the destinations that navigationKey
     * emits.
     */
    companion object {
        val historyLogKey = "HISTORY_LOG"
        val remindersKey = "REMINDERS"
        val tailoredGoalsKey = "TAILORED_GOALS"
        val springKey = "SPRING"
        val halfLiterKey = "HALF_LITER"
        val threeQuartersKey = "THREE_QUARTER"
        val logWaterKey = "LOG_WATER"
        val editWaterKey = "EDIT_WATER"
        val backToEditWaterKey = "BACK_TO_EDIT_WATER"
        val bottleKey = "BOTTLE"
    }
}
