/*
 * Shows the user's past liquid intakes grouped by calendar day, marks each day as goal met or not,
 * loads more as the list scrolls, and deletes an intake on swipe. Loading is driven by
 * dataCountSubject: it starts at 10, and each value re-queries the repository for that count plus
 * 50 intakes. The intakes are grouped by local date, paired with that day's goal, and handed to
 * the adapter. The scroll listener pushes the adapter's item count back into the subject to page
 * further. Subscriptions exist only while the view is attached to a window, and item clicks and
 * toolbar clicks surface through navigationKey.
 */
package com.fenrolor.cacao.hydration.water_intake.history

import timber.log.Timber
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.Goal
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.data.repository.HydrationGoalRepository
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.hydration.water_intake.WaterIntakeView
import com.fenrolor.cacao.model.Identity
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.util.DimensionUtils

import kotlinx.android.synthetic.main.water_intake_history.view.*

import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar

class WaterIntakeHistoryViewDeprecated @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    private val hydrationGoalRepository: HydrationGoalRepository = CacaoApplication.component.hydrationGoalRepository()
    private var liquidIntakeRepo: LiquidIntakeRepository = CacaoApplication.component.liquidIntakeRepository()
    private var subscriptions = CompositeSubscription()
    private val navigationSubject: PublishSubject<NavigationKey> = PublishSubject.create()
    /**
     * Carries item counts from HistoryScrollListener; each value replaces the previous query
     * through switchMap in observeDataCount.
     */
    private val dataCountSubject = PublishSubject.create<Int>()
    private val unitSubject: Observable<String> = CacaoApplication.component.userInfoRepository().volumeUnitName
    private var adapter: HistoryAdapter

    /**
     * Only views, the adapter, the scroll listener and the swipe helper are wired here; no data
     * flows until onAttachedToWindow subscribes.
     */
    init {
        LinearLayout.inflate(context, R.layout.water_intake_history, this)

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        list.layoutManager = linearLayoutManager
        adapter = HistoryAdapter(context, createOnItemClickListener()).apply {
            this.setHasStableIds(true)
        }
        list.adapter = adapter
        list.addOnScrollListener(HistoryScrollListener(linearLayoutManager))

        createSwipeHelper(context).apply {
            attachToRecyclerView(list)
        }
    }

    /**
     * Intakes with a null value are dropped, and the rest are sorted newest first. Each is keyed
     * by its date in the device's default zone, so an intake at 23:30 UTC falls on the next day in
     * a zone ahead of UTC. The map keeps insertion order, so day keys come out newest first.
     */
    private fun groupIntakesByDate(intakes: List<LiquidIntakeIdentity>): MutableMap<LocalDate, MutableList<LiquidIntakeIdentity>> {
        return intakes.filter { it.value() != null }
            .sortedWith(IntakeTimeComparator())
            .groupByTo(mutableMapOf()) {
                // The non-null assertion relies on the filter above having removed null values.
                it.value()!!.time.withZone(DateTimeZone.getDefault()).toLocalDate()
            }
    }

    private fun observeUnit(): Subscription {
        return unitSubject.subscribe(
            {
                adapter.setUnit(it)
            },
            {
                Timber.e(it, "Error while observing unit")
            }
        )
    }

    private fun createOnItemClickListener() = object : HistoryAdapter.OnItemClickListener {
        override fun onItemClick(item: HistoryAdapter.IntakeItem) {
            navigationSubject.onNext(NavigationKey.Forward(WaterIntakeView.editWaterKey, item.itemId))
        }
    }

    private fun createReference(item: HistoryAdapter.IntakeItem): Identity.Reference {
        return object : Identity.Reference {
            override fun id() = item.itemId

            override fun uri(): Uri? {
                return null
            }
        }
    }

    /**
     * The startWith(10) seed makes the first load request 60 intakes before any scrolling happens.
     * The switchMap drops an in-flight load as soon as a newer count arrives.
     */
    private fun observeDataCount(): Subscription {
        return dataCountSubject
            .startWith(10)
            .switchMap(::loadDayModels)
            .subscribeOn(Schedulers.io())
            .driveLoggingErrors()
            .subscribeWithHandler {
                adapter.updateDays(it)
            }
    }

    /**
     * The toast is shown before the item lookup, so it appears even when viewHolder is null. Only
     * the item's id is passed to the repository.
     */
    private fun removeIntake(context: Context, viewHolder: RecyclerView.ViewHolder?) {
        Toast.makeText(context, R.string.water_intake_deleted, Toast.LENGTH_SHORT).show()
        viewHolder?.let {
            val item = adapter.getItem(viewHolder.adapterPosition)
            val itemIdentity = createReference(item)
            liquidIntakeRepo.remove(itemIdentity.id())
        }
    }

    private fun drawSwipeBackground(
        context: Context,
        itemView: View,
        dX: Float,
        c: Canvas
    ) {
        val mBackground = ColorDrawable(ContextCompat.getColor(context, R.color.cacao_red))
        // The right edge is the row's left plus the swipe offset, so for an END swipe in
        // left-to-right layout the red area grows with the slide.
        val mBackgroundWidth =
            itemView.left + dX.toInt()
        mBackground.setBounds(
            itemView.left,
            itemView.top,
            mBackgroundWidth,
            itemView.bottom
        )
        mBackground.draw(c)
        val deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete)
        deleteIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        val margin = DimensionUtils.dipToPxDefault(24f).toInt()
        val height = itemView.bottom - itemView.top
        val left = itemView.left + margin
        val right = left + deleteIcon!!.intrinsicWidth
        val intrinsicWidth = deleteIcon.intrinsicWidth
        // Centres the icon vertically using its intrinsic width as its height. For example, a 120
        // px row with a 48 px icon gives a top offset of 36.
        val top = itemView.top + (height - intrinsicWidth) / 2
        val bottom = top + deleteIcon.intrinsicWidth
        deleteIcon.setBounds(left, top, right, bottom)

        deleteIcon.draw(c)
    }

    /**
     * Volumes are converted into the goal's unit before summing. The comparison is inclusive, so 1500
     * + 500 ml against a 2000 ml goal is achieved.
     */
    private fun isGoalAchieved(
        day: LocalDate,
        goal: Goal,
        intakes: List<LiquidIntakeIdentity>
    ): Boolean {
        val sum = intakes.map {
            convertVolume(it.value!!.value, it.value!!.unit, goal.unit)
        }.sum()
        return sum >= goal.valueForDay(day)
    }

    /**
     * Makes one goal lookup per day. first() makes each lookup complete, which toList needs before
     * it can emit the whole list. flatMap merges the lookups, so days reach the list in the order
     * their lookups finish.
     */
    private fun observeDayModels(groupedIntakes: Map<LocalDate, List<LiquidIntakeIdentity>>): Observable<List<HistoryAdapter.DayModel>> {
        return Observable.from(groupedIntakes.keys)
            .flatMap { day ->
                val dayIntakes = groupedIntakes[day]!!
                hydrationGoalRepository.observeGoal(day).first()
                    .map { isGoalAchieved(day, it, dayIntakes) }
                    .map { HistoryAdapter.DayModel(day, it, dayIntakes) }
            }
            .toList()
    }

    /**
     * Requests the latest currentItemCount + 50 intakes. For example, a reported count of 73 asks
     * for 123, so each page adds 50 beyond what the adapter already holds.
     */
    private fun loadDayModels(currentItemCount: Int) = liquidIntakeRepo
        .observeLatestHydrationsIdentity(currentItemCount + 50)
        .map(this::groupIntakesByDate)
        .flatMap(this::observeDayModels)

    private fun createSwipeHelper(context: Context): ItemTouchHelper {
        return ItemTouchHelper(object :
            ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.END) {
            // Header and empty rows return 0 so they can't be swiped; other rows fall back to the
            // END direction given to SimpleCallback.
            override fun getSwipeDirs(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                return when (viewHolder) {
                    is HistoryAdapter.HeaderViewHolder -> 0
                    is HistoryAdapter.EmptyViewHolder -> 0
                    else -> super.getSwipeDirs(recyclerView, viewHolder)
                }
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // An adapter position of -1 (RecyclerView.NO_POSITION) means the holder is no
                // longer bound to an item, so no background is drawn for it.
                if (viewHolder.adapterPosition == -1) return
                val itemView = viewHolder.itemView
                drawSwipeBackground(context, itemView, dX, c)
                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                removeIntake(context, viewHolder)
            }
        })
    }

    /**
     * Merges toolbar back clicks with forward requests from item clicks, which carry the clicked
     * item's id to the edit screen.
     */
    override fun navigationKey(): Observable<NavigationKey> {
        return Observable.merge(
            RxToolbar.navigationClicks(toolbar).map { NavigationKey.Back() },
            navigationSubject
        )
    }

    /**
     * Pairs with onDetachedFromWindow. clear() unsubscribes the current subscriptions but keeps
     * the composite usable, so reattaching can add new ones.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions += observeUnit()
        subscriptions += observeDataCount()
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    inner class HistoryScrollListener(layoutManager: LinearLayoutManager) :
        PagingScrollListener(layoutManager) {
        /**
         * Forwards the adapter's total count, which becomes the base that loadDayModels adds 50
         * to.
         */
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            dataCountSubject.onNext(totalItemsCount)
        }
    }

    companion object

    /**
     * Arguments are compared in reverse order (o2 before o1), so later intake times sort first.
     */
    class IntakeTimeComparator : Comparator<LiquidIntakeIdentity> {
        override fun compare(o1: LiquidIntakeIdentity, o2: LiquidIntakeIdentity) =
            compareValues(o2.value()!!.time, o1.value()!!.time)
    }
}
