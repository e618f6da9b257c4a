/*
 * Backs a fixed number of day cards, mapping each position to a date counted from the day the
 * adapter was created. setCyclePhases merges incoming phases into a date-keyed map and notifies
 * only dates whose phase changed. Positions without a phase bind a loading view. Phase and
 * pregnancy cards forward user actions to the adapter's callback properties. A flip on any phase
 * card toggles one shared flag and rebinds every item.
 */
package com.fenrolor.cyclephase

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cyclelogbars.model.BarData
import com.fenrolor.cyclephase.pregnancy.PregnancyWeekInfo
import com.fenrolor.cyclephase.pregnancy.PregnancyWeekView
import app.cycle.binding.CycleLoadingBinding
import org.joda.time.Days
import org.joda.time.LocalDate

class CyclePhaseAdapter(
    private val allowDaysInFuture: Boolean,
    private val allowFlip: Boolean,
    private val allowCycleLog: Boolean,
    private val enableElevatedAppearance: Boolean,
    private val numberOfItems: Int,
    private val pregnancyInfoModel: List<PregnancyWeekInfo>,
) :
    RecyclerView.Adapter<CyclePhaseAdapter.PhaseViewHolder>() {

    class PhaseViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * A date stays on the loading type until a phase exists for it, then moves to the
         * pregnancy or regular card type.
         */
        private const val TYPE_LOADING = 0
        private const val TYPE_CYCLE_PHASE = 1
        private const val TYPE_CYCLE_PHASE_PREGNANCY = 2
    }

    /**
     * Cards read these when their action fires, so callbacks can be set after cards exist; null
     * means the action is ignored.
     */
    var onLogPeriod: (() -> Unit)? = null

    var onStartPeriod: (() -> Unit)? = null

    var onEndPeriod: (() -> Unit)? = null

    var onCycleLog: (() -> Unit)? = null

    var onWentIntoLabor: (() -> Unit)? = null

    var onLogSymptoms: (() -> Unit)? = null

    fun getPhaseAt(position: Int) = phasesByDate[dateAt(position)]

    /**
     * Shared by all phase cards, so every card shows the same side.
     */
    private var flipped = false
    private var barData: BarData.QuameLorData? = null
    /**
     * Captured once, so positions stay tied to the creation day for the adapter's lifetime.
     */
    private val today: LocalDate = LocalDate.now()
    private var phasesByDate: Map<LocalDate, CyclePhase> = emptyMap()

    // Today sits in the middle when future days are allowed, otherwise at the last position.
    fun dateAt(position: Int) =
        if (allowDaysInFuture) today.plusDays(position - (numberOfItems / 2)) else today.plusDays(
            position - (numberOfItems - 1)
        )

    override fun getItemCount(): Int {
        return numberOfItems
    }

    override fun getItemViewType(position: Int): Int {
        val phase = phasesByDate[dateAt(position)] ?: return TYPE_LOADING
        return if (phase is CyclePhase.PregnancyWeek) TYPE_CYCLE_PHASE_PREGNANCY else TYPE_CYCLE_PHASE
    }

    /**
     * Inverse of dateAt: with 101 items and future days allowed, today is at 50, so today+2 maps
     * to 52. Without future days, today is at 100 and yesterday at 99. Dates outside the window
     * give indexes below 0 or at least numberOfItems.
     */
    fun indexOfDate(date: LocalDate): Int {
        val diffInDays = Days.daysBetween(today, date).days
        val startIndex = if (allowDaysInFuture) numberOfItems / 2 else numberOfItems - 1
        return startIndex + diffInDays
    }

    override fun onBindViewHolder(holder: PhaseViewHolder, position: Int) {
        val date = dateAt(position)
        when (getItemViewType(position)) {
            TYPE_LOADING -> {
                // The spinner is hidden only while no phase has been loaded at all. Once any batch
                // arrives, dates still missing show it.
                holder.view.findViewById<ProgressBar>(R.id.progressBar)!!.visibility =
                    if (phasesByDate.isEmpty()) View.GONE else View.VISIBLE
            }

            TYPE_CYCLE_PHASE -> {
                val cpView = (holder.view as FlippableCyclePhaseView)
                val phase = phasesByDate[date] ?: throw IllegalStateException("No CyclePhase available!")
                cpView.bind(phase, barData, flipped, allowFlip, allowCycleLog, enableElevatedAppearance)
            }

            TYPE_CYCLE_PHASE_PREGNANCY -> {
                val pView = (holder.view as PregnancyWeekView)
                pView.visibility = View.VISIBLE
                val week = phasesByDate[date] as? CyclePhase.PregnancyWeek ?: throw IllegalStateException("No Pregnancy week data available!")
                pView.setCyclePhase(week, pregnancyInfoModel, allowCycleLog)
            }

            else -> {
                throw IllegalStateException("Can't bind data to ${holder.view::class}!")
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhaseViewHolder {
        val view = when (viewType) {
            TYPE_LOADING -> {
                val binding = CycleLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.root
            }

            TYPE_CYCLE_PHASE -> {
                FlippableCyclePhaseView(parent.context).apply {
                    onLogPeriod = {
                        this@CyclePhaseAdapter.onLogPeriod?.invoke()
                    }
                    onStartPeriod = {
                        this@CyclePhaseAdapter.onStartPeriod?.invoke()
                    }
                    onEndPeriod = {
                        this@CyclePhaseAdapter.onEndPeriod?.invoke()
                    }
                    onCycleLog = {
                        this@CyclePhaseAdapter.onCycleLog?.invoke()
                    }
                    onLogSymptoms = {
                        this@CyclePhaseAdapter.onLogSymptoms?.invoke()
                    }
                    // The full notify rebinds each card with the new shared value, so all cards
                    // flip together.
                    onFlipped = {
                        flipped = !flipped
                        notifyDataSetChanged()
                    }
                }
            }

            TYPE_CYCLE_PHASE_PREGNANCY -> {
                PregnancyWeekView(parent.context).apply {
                    onWentIntoLabor = {
                        this@CyclePhaseAdapter.onWentIntoLabor?.invoke()
                    }
                    onCycleLog = {
                        this@CyclePhaseAdapter.onCycleLog?.invoke()
                    }
                }
            }

            else -> {
                throw IllegalStateException("Can't bind data for view type: $viewType!")
            }
        }
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return PhaseViewHolder(view)
    }

    fun setCyclePhases(cyclePhases: Map<LocalDate, CyclePhase>, quameLorData: BarData.QuameLorData?) {
        val oldMap = phasesByDate
        // New entries replace old ones for the same date; dates absent from the batch are kept.
        phasesByDate = hashMapOf<LocalDate, CyclePhase>().also {
            it.putAll(oldMap)
            it.putAll(cyclePhases)
        }
        this.barData = quameLorData

        // Equality against the old map picks the dates to rebind. A new quameLorData alone rebinds
        // nothing.
        phasesByDate.forEach { (date, phase) ->
            if (oldMap[date] == phase) {
                return@forEach
            }
            notifyItemChanged(indexOfDate(date))
        }
    }

}
