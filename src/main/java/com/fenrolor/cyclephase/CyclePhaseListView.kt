/*
 * Shows cycle phase cards in a horizontal RecyclerView that snaps one page at a time, with one
 * card per date from a CyclePhaseAdapter set up from XML attributes. Callers load data with
 * setCyclePhases and jump to a date with selectDate. The view reports the date and phase back
 * through onDateSelected and onCyclePhaseDisplayed once a scroll comes to rest. The card action
 * callbacks are held by the adapter, not by this view. Construction loads the pregnancy model and
 * can throw IOException.
 */
package com.fenrolor.cyclephase

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cyclelogbars.model.BarData
import com.fenrolor.cyclephase.pregnancy.PregnancyInfoModelLoader
import org.joda.time.LocalDate
import java.io.IOException

class CyclePhaseListView @JvmOverloads @Throws(IOException::class) constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    // Callbacks
    var onDateSelected: ((date: LocalDate) -> Unit)? = null
    /**
     * Fired from two places: at once by selectDate, and again from the idle-scroll listener after
     * the user swipes.
     */
    var onCyclePhaseDisplayed: ((cyclePhase: CyclePhase?) -> Unit)? = null

    // Private
    private val layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    /**
     * Assigned in init, because its constructor needs the attribute values read there.
     */
    private val adapter: CyclePhaseAdapter

    // Delegate callbacks
    var onStartPeriod: (() -> Unit)?
        get() = adapter.onStartPeriod
        set(value) {
            // These properties have no backing field, so every read and write goes straight to the
            // adapter.
            adapter.onStartPeriod = value
        }
    var onLogPeriod: (() -> Unit)?
        get() = adapter.onLogPeriod
        set(value) {
            adapter.onLogPeriod = value
        }
    var onEndPeriod: (() -> Unit)?
        get() = adapter.onEndPeriod
        set(value) {
            adapter.onEndPeriod = value
        }
    var onWentIntoLabor: (() -> Unit)?
        get() = adapter.onWentIntoLabor
        set(value) {
            adapter.onWentIntoLabor = value
        }
    var onCycleLog: (() -> Unit)?
        get() = adapter.onCycleLog
        set(value) {
            adapter.onCycleLog = value
        }
    var onLogSymptoms: (() -> Unit)?
        get() = adapter.onLogSymptoms
        set(value) {
            adapter.onLogSymptoms = value
        }

    // Methods
    fun selectDate(date: LocalDate) {
        // The phase is reported at once, even when no scroll follows.
        val itemIndex = adapter.indexOfDate(date)
        onCyclePhaseDisplayed?.invoke(adapter.getPhaseAt(itemIndex))

        // If the target page already fills the viewport, no scroll is needed.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == itemIndex) return
        // Posted to the main looper, so the jump runs after the current call and any work already
        // queued.
        Handler(Looper.getMainLooper()).post { layoutManager.scrollToPosition(itemIndex) }
    }

    fun setCyclePhases(
        phases: Map<LocalDate, CyclePhase>,
        barData: BarData.QuameLorData?
    ) {
        // A plain pass-through; the adapter owns the data.
        adapter.setCyclePhases(phases, barData)
    }

    init {
        // Read attributes
        var enableDateInFuture = true
        var enableFlip = false
        var enableCycleLog = false
        var enableElevatedAppearance = false
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CyclePhaseListView,
            0, 0
        ).apply {
            // The finally block recycles the TypedArray even if a read throws.
            try {
                enableDateInFuture =
                    getBoolean(R.styleable.CyclePhaseListView_enableDateInFuture, true)
                enableFlip = getBoolean(R.styleable.CyclePhaseListView_enableFlip, false)
                enableCycleLog = getBoolean(R.styleable.CyclePhaseListView_enableCycleLog, false)
                enableElevatedAppearance =
                    getBoolean(R.styleable.CyclePhaseListView_enableElevatedAppearance, false)
            } finally {
                recycle()
            }
        }
        // An IOException from here propagates out of the constructor, as the @Throws declares.
        val pregnancyModel = PregnancyInfoModelLoader.loadModel(context)

        // Setup Recycler View and LayoutManager
        adapter = CyclePhaseAdapter(
            enableDateInFuture,
            enableFlip,
            enableCycleLog,
            enableElevatedAppearance,
            365000,
            pregnancyModel
        )
        // The layout manager is horizontal and not reversed, and PagerSnapHelper then snaps each
        // swipe to a single card.
        setLayoutManager(layoutManager)
        setAdapter(adapter)

        // Setup snap behaviour
        PagerSnapHelper().attachToRecyclerView(this)

        // Set listeners
        addOnScrollListener(object : OnScrollListener() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Only the idle state is handled; dragging and settling are ignored.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // NO_POSITION means no card is fully visible, for example with an empty
                        // adapter; the listener then returns without firing callbacks.
                        val position =
                            layoutManager.findFirstCompletelyVisibleItemPosition()
                                .takeIf { it != RecyclerView.NO_POSITION } ?: return
                        // Rebind all items
                        adapter.notifyDataSetChanged()
                        // The date callback fires before the phase callback, and both use the same
                        // settled position.
                        onDateSelected?.invoke(adapter.dateAt(position))
                        onCyclePhaseDisplayed?.invoke(adapter.getPhaseAt(position))
                    }
                }
            }
        })
    }
}
