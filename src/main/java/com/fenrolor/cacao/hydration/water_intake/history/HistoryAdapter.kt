/*
 * Flattens per-day intake data into one RecyclerView list of section headers and intake rows, or a
 * single placeholder row when there are no days, and tries to send the narrowest change
 * notification it can. updateDays sorts the days newest first, rebuilds models through
 * buildDisplayList, then compares the old and new intake rows to choose between a single-row
 * removal (with its header when needed), an appended range, or a full refresh. Each model's class
 * gives its view type, which picks the holder in onCreateViewHolder and the bind call in
 * onBindViewHolder. Amounts are converted to the unit in effect when updateDays runs, but binding
 * formats them with the current unit. So after setUnit, call updateDays again to keep the numbers
 * and their labels in step.
 */
package com.fenrolor.cacao.hydration.water_intake.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.util.DateTimeUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

class HistoryAdapter(private val context: Context,
                     private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_EMPTY = 2
    }

    /**
     * Holds SectionHeader, IntakeItem and EmptyItem objects in display order. It is replaced on
     * each update rather than edited in place, and stays empty (item count 0) until the first
     * updateDays.
     */
    private var models = ArrayList<Any>()
    private var unit: String = "litre"


    fun updateDays(newModels: Collection<DayModel>) {
        // The old list is kept so it can be diffed against the new one; this works only because
        // models is reassigned, not mutated.
        val oldModels = models

        val sortedNew = newModels.sortedWith(DescendingDateComparator())
        models = buildDisplayList(sortedNew)

        val oldItems = oldModels.filterIsInstance<IntakeItem>()
        val newItems = models.filterIsInstance<IntakeItem>()

        // The removal check runs first. Any change that is neither exactly one removal nor a
        // superset of the old list falls through to a full refresh.
        when {
            isSingleRemoval(oldItems, newItems) -> notifyItemRemovedAt(oldModels, oldItems, newItems)
            isPureInsertion(oldModels) -> notifyItemsAppended(oldModels)
            else -> notifyDataSetChanged()
        }
    }

    private fun isSingleRemoval(
        oldItems: List<IntakeItem>,
        newItems: List<IntakeItem>
    ): Boolean {
        // Example: 3 old rows and 2 new rows, both present in the old list, count as one removal.
        // Matching uses IntakeItem.equals, so a row whose amount or time changed breaks the match.
        return (oldItems.size - newItems.size) == 1 && oldItems.containsAll(newItems)
    }

    private fun notifyItemRemovedAt(
        oldModels: List<Any>,
        oldItems: List<IntakeItem>,
        newItems: List<IntakeItem>
    ) {
        val removedItem = subtract(oldItems, newItems).first()
        // This position is in the old flattened list, so header rows are counted as well.
        val index = oldModels.indexOf(removedItem)
        val date = removedItem.time.withZone(DateTimeZone.getDefault()).toLocalDate()

        // When the list collapses to the placeholder, rows are removed and one is added, so a full
        // refresh is sent.
        if (models.singleOrNull() is EmptyItem) {
            notifyDataSetChanged()
        } else if (isDayEmpty(newItems, date)) {
            // the day has no intakes left, so its section header goes too
            val headerSize = 2
            // The header sits directly before the day's first intake. If the removed row was that
            // day's only intake, it follows its header. Example: old [H, I1, H2, I2] with I1 at
            // index 1 removes positions 0 and 1.
            notifyItemRangeRemoved(index - 1, headerSize)
        } else {
            notifyItemRemoved(index)
        }
    }

    private fun isPureInsertion(oldModels: List<Any>): Boolean {
        // An empty old list, or one holding only the placeholder, never passes, because EmptyItem
        // never appears in a non-empty new list. containsAll ignores order.
        return oldModels.isNotEmpty() &&
                models.size > oldModels.size &&
                models.containsAll(oldModels)
    }

    private fun notifyItemsAppended(oldModels: List<Any>) {
        val startPosition = oldModels.size
        val diff = models.toList()
        // minus drops every element equal to an old one. Example: 4 old models and 6 new ones
        // report 2 rows inserted from position 4.
        val itemsCount = diff.minus(oldModels).size
        notifyItemRangeInserted(startPosition, itemsCount)
    }


    private fun subtract(
        oldItems: List<IntakeItem>,
        newItems: List<IntakeItem>
    ): List<IntakeItem> = oldItems.toMutableList().apply { removeAll(newItems) }


    /**
     * True when no remaining row falls on that day, using the device's default time zone.
     */
    private fun isDayEmpty(newItems: List<IntakeItem>, day: LocalDate): Boolean =
            newItems.filter { it.time.withZone(DateTimeZone.getDefault()).toLocalDate().isEqual(day) }.isEmpty()


    /**
     * Each day adds its header, then its intakes in their given order. A day with no intakes still
     * adds a header, so the placeholder appears only when there are no days at all.
     */
    private fun buildDisplayList(days: Collection<DayModel>): ArrayList<Any> {
        val result = ArrayList<Any>()
        days.forEach { dayModel ->
            result.add(SectionHeader(dayModel.date, dayModel.isGoalAchieved))
            val source = dayModel.intakes.map { LiquidIntakeIdentity ->
                val item = LiquidIntakeIdentity.value()!!
                val amountConverted = convertVolume(item.value, item.unit, this.unit)
                // The spring flag is set only when the source is exactly "SPRING".
                IntakeItem(LiquidIntakeIdentity.ref().id(), item.source == "SPRING", item.time, amountConverted)
            }
            result.addAll(source)
        }
        if (result.isEmpty()) result.add(EmptyItem())
        return result
    }

    /**
     * Valid only for intake positions; a header or placeholder position throws ClassCastException.
     */
    fun getItem(position: Int) = models[position] as IntakeItem

    override fun getItemCount() = models.size

    /**
     * Ids come from the hashCode of the header's date or the row's itemId. The placeholder always
     * has id 1.
     */
    override fun getItemId(position: Int): Long {
        return when (val item = models[position]) {
            is SectionHeader -> item.date.hashCode()
            is IntakeItem -> item.itemId.hashCode()
            is EmptyItem -> 1
            else -> throw IllegalStateException("$item doesn't exist")
        }.toLong()
    }

    /**
     * Anything that is neither a header nor an intake is drawn as the placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (models[position]) {
            is SectionHeader -> TYPE_HEADER
            is IntakeItem -> TYPE_ITEM
            else -> TYPE_EMPTY
        }
    }

    fun setUnit(unit: String) {
        this.unit = unit
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> (holder as HeaderViewHolder).bind(models[position] as SectionHeader)
            TYPE_ITEM -> (holder as ItemViewHolder).bind(context, this.listener, this.unit, models[position] as IntakeItem)
            // The placeholder has no data to bind.
            TYPE_EMPTY -> {}
            else -> throw IllegalArgumentException("Not supported type")
        }
    }

    /**
     * Each layout is inflated with attachToRoot false, because the RecyclerView attaches the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_EMPTY -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }
            TYPE_HEADER -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_hydration_section_header, parent, false)
                HeaderViewHolder(view)
            }
            TYPE_ITEM -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_hydration_detailed, parent, false)
                ItemViewHolder(view)
            }
            else -> throw IllegalStateException("$viewType viewType not supported")
        }
    }



    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val iconView: ImageView = itemView.findViewById(R.id.icon)
        private val timeView: TextView = itemView.findViewById(R.id.time)
        private val amountView: TextView = itemView.findViewById(R.id.amount)
        private val rootLayout: RelativeLayout = itemView.findViewById(R.id.item_root)

        fun bind(context: Context, listener: OnItemClickListener, unit: String, item: IntakeItem) {
            // Visibility is set in both branches because holders are recycled from other rows.
            iconView.visibility = if (item.isFromSpring) View.VISIBLE else View.GONE
            timeView.text = DateTimeUtils.formatDateTime(context, item.time.millis)
            amountView.text = formatVolume(context, item.amount, unit)
            // Each bind replaces the click listener, so a recycled row reports its current item.
            rootLayout.setOnClickListener { listener.onItemClick(item) }
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = itemView.findViewById(R.id.title)

        fun bind(model: SectionHeader) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, if (model.isGoalAchieved) R.drawable.ic_goal_achieved else 0, 0)
            // Joda pattern: abbreviated month, unpadded day, then the four-digit year.
            titleView.text = model.date.toString("MMM d, yyyy")
        }
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnItemClickListener {
        fun onItemClick(item: HistoryAdapter.IntakeItem)
    }

    /**
     * Equality covers date, goal flag and intakes, and hashCode combines the same three fields.
     */
    class DayModel(val date: LocalDate, val isGoalAchieved: Boolean, val intakes: List<LiquidIntakeIdentity>) {
        override fun toString(): String = "DayModel(date=$date, goalAchieved=$isGoalAchieved, intakes=$intakes)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DayModel) return false
            if (date != other.date) return false
            if (isGoalAchieved != other.isGoalAchieved) return false
            if (intakes != other.intakes) return false
            return true
        }
        override fun hashCode(): Int {
            var result = date.hashCode()
            result = 31 * result + (if (isGoalAchieved) 1 else 0)
            result = 31 * result + intakes.hashCode()
            return result
        }
    }

    /**
     * Header equality decides whether the insertion check in updateDays finds an old header in the
     * new list.
     */
    class SectionHeader(val date: LocalDate, val isGoalAchieved: Boolean) {
        override fun toString(): String = "SectionHeader(date=$date, showGoalAchieved=$isGoalAchieved)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SectionHeader) return false
            if (date != other.date) return false
            if (isGoalAchieved != other.isGoalAchieved) return false
            return true
        }
        override fun hashCode(): Int {
            var result = date.hashCode()
            result = 31 * result + (if (isGoalAchieved) 1 else 0)
            return result
        }
    }

    class EmptyItem

    class IntakeItem(val itemId: String, val isFromSpring: Boolean, val time: DateTime, val amount: Double) {
        override fun toString(): String = "Item(id=$itemId, isSourceSpring=$isFromSpring, time=$time, amount=$amount)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IntakeItem) return false
            if (itemId != other.itemId) return false
            if (isFromSpring != other.isFromSpring) return false
            if (time != other.time) return false
            // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, matching
            // Double.hashCode below. These rules govern the containsAll and removeAll diffs in
            // updateDays.
            if (amount.compareTo(other.amount) != 0) return false
            return true
        }
        override fun hashCode(): Int {
            var result = itemId.hashCode()
            result = 31 * result + (if (isFromSpring) 1 else 0)
            result = 31 * result + time.hashCode()
            result = 31 * result + amount.hashCode()
            return result
        }
    }

    class DescendingDateComparator : Comparator<DayModel> {
        /**
         * Comparing o2 with o1 reverses natural date order, so the newest day sorts first.
         */
        override fun compare(o1: DayModel, o2: DayModel) = (o2.date) compareTo o1.date
    }
}
