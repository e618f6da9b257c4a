/*
 * Flattens a map of dates to intake lists into RecyclerView rows. For each date it adds one header
 * row and then that day's intakes, and an empty map yields a single placeholder row. Each row
 * carries a type constant that chooses its layout. setData rebuilds the rows with volumes
 * converted into the current unit. It then sends either an insert-range notification or a full
 * refresh. setUnit only affects the next setData call, so it must come before setData to change
 * what is shown.
 */
package com.fenrolor.cacao.hydration.water_intake.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.LiquidIntakeWithKey
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.util.DateTimeUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class WaterIntakeHistoryAdapter(private val context: Context, private val listener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Row types; FIRST, LAST and SINGLE mark where an entry sits within its day, so the first,
         * last or only entry of a day can use its own layout.
         */
        private const val TYPE_LOG = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_FIRST = 2
        private const val TYPE_LAST = 3
        private const val TYPE_SINGLE = 4
        private const val TYPE_EMPTY = 5

        private const val SPRING_SOURCE = "SPRING"
    }

    private var items = ArrayList<HistoryItem>()

    /**
     * Every row built by buildItems carries this unit string as its target unit.
     */
    private var unit = "litre"

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns an IntakeViewHolder for every
        // supported type.
        val holder = viewHolder as IntakeViewHolder
        holder.bind(context, items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_LOG -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_water_history_log, parent, false)
                return IntakeViewHolder(view)
            }
            TYPE_HEADER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_water_history_header, parent, false)
                return IntakeViewHolder(view)
            }
            TYPE_FIRST -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_water_history_log_first, parent, false)
                return IntakeViewHolder(view)
            }
            TYPE_LAST -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_water_history_log_last, parent, false)
                return IntakeViewHolder(view)
            }
            TYPE_SINGLE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_water_history_log_single, parent, false)
                return IntakeViewHolder(view)
            }
            TYPE_EMPTY -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_water_history_log_empty, parent, false)
                return IntakeViewHolder(view)
            }
            else -> {
                // buildItems only produces the six constants, so any other type throws here.
                throw IllegalStateException("$viewType viewType not supported")
            }
        }
    }

    // True when the new list only adds entries to the previous one
    private fun isAppendOnly(oldModels: List<HistoryItem>): Boolean {
        // Items match by HistoryItem.equals (type and intake), not by position. For example, old
        // [HEADER, SINGLE] and new [HEADER, FIRST, LAST] fails, because SINGLE differs from FIRST
        // in type, so the caller falls back to a full refresh.
        return oldModels.isNotEmpty() && items.size > oldModels.size && items.containsAll(oldModels)
    }

    private fun notifyAppended(oldModels: List<HistoryItem>) {
        val appended = items.toMutableList().apply {
            removeAll(oldModels)
        }
        // The inserted count is the new rows left after removing all rows equal to old ones, and
        // the inserted range starts at the old size.
        notifyItemRangeInserted(oldModels.size, appended.size)
    }

    private fun buildItems(items: Map<LocalDate, List<LiquidIntakeWithKey>>): ArrayList<HistoryItem> {
        val list = ArrayList<HistoryItem>()
        if (items.isEmpty()) {
            // The placeholder has a zero value and the current time, and bind reads none of its
            // fields except the time.
            list.add(HistoryItem(TYPE_EMPTY, LiquidIntakeWithKey("", "", "", DateTime.now(), 0.0, unit)))
        }
        items.keys.forEach { date ->
            list.add(HistoryItem(TYPE_HEADER, items[date]!![0]))
            items[date]?.forEachIndexed { index, intake ->
                val type = when (index) {
                    // Index 0 is checked before lastIndex, so three entries give FIRST, LOG and
                    // LAST in that order.
                    0 -> TYPE_FIRST
                    items[date]?.lastIndex -> TYPE_LAST
                    else -> TYPE_LOG
                }
                // A day with one entry gets SINGLE, which overrides the FIRST chosen above.
                val realType = if (items[date]?.size == 1) TYPE_SINGLE else type
                // Copies the intake with its value converted from the intake's own unit into the
                // adapter's unit; key, source, sourceId and time are unchanged.
                list.add(HistoryItem(realType, LiquidIntakeWithKey(intake.key, intake.source, intake.sourceId, intake.time, convertVolume(intake.value, intake.unit, unit), unit)))
            }
        }
        return list
    }

    fun setData(data: Map<LocalDate, List<LiquidIntakeWithKey>>) {
        // buildItems returns a new list, so the old reference stays intact for the append
        // comparison.
        val previousItems = items
        items = buildItems(data)
        when {
            isAppendOnly(previousItems) -> notifyAppended(previousItems)
            else -> notifyDataSetChanged()
        }
    }

    fun setUnit(unit: String) {
        this.unit = unit
    }

    class IntakeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val timeView: TextView = itemView.findViewById(R.id.time)
        private val amountView: TextView = itemView.findViewById(R.id.amount)
        private val intakeHolder: LinearLayout = itemView.findViewById(R.id.intake_holder)
        private val springIcon: ImageView = itemView.findViewById(R.id.spring_icon)

        fun bind(context: Context, item: HistoryItem, listener: OnItemClickListener) {
            // Header dates come from the intake's time in the device's default zone, not from the
            // map key.
            val date = item.intake.time.withZone(DateTimeZone.getDefault()).toLocalDate()
            if (item.type == TYPE_HEADER) {
                timeView.text = date.toString(DateTimeFormat.forPattern("EEEE"))
                amountView.text = date.toString(DateTimeFormat.mediumDate())
                return
            }

            // The empty placeholder binds no text and no click listener.
            if (item.type == TYPE_EMPTY) return

            timeView.text = DateTimeUtils.formatDateTime(context, item.intake.time.millis)
            amountView.text = formatVolume(context, item.intake.value, item.intake.unit)
            // The icon shows only when the source equals SPRING_SOURCE.
            springIcon.visibility = if (item.intake.source == SPRING_SOURCE) View.VISIBLE else View.GONE
            // The listener receives the row's item, whose volume is already in the adapter's unit.
            intakeHolder.setOnClickListener { view: View -> listener.onItemClick(item) }
        }
    }

    /**
     * Equality and hash use type and intake, which is what containsAll and removeAll rely on in
     * the append check.
     */
    class HistoryItem(val type: Int, val intake: LiquidIntakeWithKey) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryItem) return false
            if (type != other.type) return false
            if (intake != other.intake) return false
            return true
        }

        override fun hashCode(): Int {
            var result = type
            result = 31 * result + intake.hashCode()
            return result
        }

        override fun toString(): String {
            return "Item(type=$type, intake=$intake)"
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: HistoryItem)
    }
}
