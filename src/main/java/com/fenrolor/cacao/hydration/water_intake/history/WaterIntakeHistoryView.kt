/*
 * Shows the hydration history as a list grouped by day that grows as the user scrolls. Once
 * attached, the view follows the user's volume unit and a page count; each new count re-queries
 * the repository for ten intakes per page, then parses, sorts newest first and groups them by
 * local date before handing them to the adapter. Scrolling to the end raises the count, while item
 * clicks and toolbar clicks come out of navigationKey() as navigation keys. Both subscriptions
 * live only between attach and detach.
 */
package com.fenrolor.cacao.hydration.water_intake.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.LiquidIntake
import com.fenrolor.cacao.data.model.LiquidIntakeListIdentity
import com.fenrolor.cacao.data.model.LiquidIntakeWithKey
import com.fenrolor.cacao.hydration.water_intake.WaterIntakeView
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.util.DateTimeUtils
import com.fenrolor.cacao.util.JsonMapper
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import rx.Observable
import rx.lang.kotlin.plusAssign
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

class WaterIntakeHistoryView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), Navigable {
    private val liquidIntakeRepository = CacaoApplication.component.liquidIntakeRepository()
    private val subscriptions = CompositeSubscription()

    // Carries the forward keys from item clicks; navigationKey() merges it with the toolbar's back
    // clicks.
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    // Number of history pages to show; starts with the first page
    private val dataCountSubject = BehaviorSubject.create(1)

    // Subscribed only while attached; each emitted name is passed to the adapter.
    private val unitSubject = CacaoApplication.component.userInfoRepository().volumeUnitName

    private val adapter: WaterIntakeHistoryAdapter

    init {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.view_water_intake_history_2, this)

        adapter = WaterIntakeHistoryAdapter(context, createAdapterListener())
        val layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        val recyclerView = findViewById<RecyclerView>(R.id.list)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        // The listener keeps a reference to this view so that it can push page counts into
        // dataCountSubject.
        recyclerView.addOnScrollListener(PageScrollListener(layoutManager, this))

        AnalyticsTracker.getInstance(context).trackScreen("hydration_history")
    }

    private fun createAdapterListener() =
            object : WaterIntakeHistoryAdapter.OnItemClickListener {
                // The key argument is the intake's ISO date in UTC, a slash, then the intake key,
                // in the form "date/key".
                override fun onItemClick(item: WaterIntakeHistoryAdapter.HistoryItem) =
                        navigationSubject.onNext(NavigationKey.Forward(WaterIntakeView.editWaterKey,
                                "${DateTimeUtils.formatIsoDateUtc(item.intake.time)}/${item.intake.key}"))
            }

    // switchMap drops the query for the previous count when a new one arrives, so only the latest
    // count's list reaches the adapter. Because the subject starts at 1, attaching loads 10
    // intakes right away.
    private fun createDataSubscription() = dataCountSubject.switchMap { loadPage(it) }
            .subscribeOn(Schedulers.io())
            .driveLoggingErrors()
            .subscribeWithHandler {
                adapter.setData(it)
            }

    // Each page holds ten intakes, so a page count loads all intakes up to that page
    private fun loadPage(page: Int) = liquidIntakeRepository.observeHydrationsListIdentity(page * 10)
            .map { parseIntakes(it) }
            .map { groupByDate(it) }

    // Each identity's value maps keys to raw intakes, and every entry is converted and paired with
    // its key; a null value throws.
    private fun parseIntakes(intakesForDay: List<LiquidIntakeListIdentity>): List<LiquidIntakeWithKey> =
            intakesForDay.flatMap { (it.value!!).keys.map { key -> JsonMapper.convert(it.value!![key], LiquidIntake::class.java).let { LiquidIntakeWithKey.from(key, it) } } }

    // Sorting before grouping into an insertion-ordered map keeps days newest first and each day's
    // intakes newest first. Days use the device time zone, while the edit key uses the UTC date,
    // so an intake near midnight can fall under a different day here than in its key.
    private fun groupByDate(intakes: List<LiquidIntakeWithKey>) =
            intakes.sortedWith(TimeDescendingComparator())
                    .groupByTo(LinkedHashMap<LocalDate, MutableList<LiquidIntakeWithKey>>()) {
                        it.time.withZone(DateTimeZone.getDefault()).toLocalDate()
                    }

    class TimeDescendingComparator : Comparator<LiquidIntakeWithKey> {
        /**
         * The arguments are swapped so that later times sort first.
         */
        override fun compare(o1: LiquidIntakeWithKey, o2: LiquidIntakeWithKey) = compareValues(o2.time, o1.time)
    }

    private fun subscribeUnit() = unitSubject.subscribe({ handleUnit(it) }, { logUnitError(it) })

    private fun handleUnit(unit: String) {
        adapter.setUnit(unit)
    }

    private fun logUnitError(e: Throwable) {
        Timber.e(e, "Error while observing unit")
    }

    override fun navigationKey(): Observable<NavigationKey> = Observable.merge(
            RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar))
                    .map { toNavigationEvent(it) },
            navigationSubject)

    private fun toNavigationEvent(v: Void?) = NavigationKey.Back()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions += subscribeUnit()
        subscriptions += createDataSubscription()
    }

    override fun onDetachedFromWindow() {
        // clear() leaves the composite usable, so a later attach can add fresh subscriptions.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    // Requests the next page once the list is scrolled to its end
    class PageScrollListener(layoutManager: LinearLayoutManager, val historyView: WaterIntakeHistoryView) : PagingScrollListener(layoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // The count is always one more than the page given, so onLoadMore with page 1 emits 2,
            // and the list reloads with 20 intakes.
            historyView.dataCountSubject.onNext(page + 1)
        }
    }

    companion object
}
