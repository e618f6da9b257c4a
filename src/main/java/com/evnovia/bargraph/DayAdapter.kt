/*
 * Supplies DayValue items to a grid, creating a new DayCellView for each position with the shared
 * click callback. setDays replaces the list and the callback together, then refreshes the grid.
 */
package com.evnovia.bargraph

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import org.joda.time.LocalDate

class DayAdapter(private val context: Context) : BaseAdapter() {
  /**
   * getCount is 0 until setDays runs, so getView never reads this before it is assigned.
   */
  private lateinit var onDayClick: ((date: LocalDate?) -> Unit)

  private var days = emptyList<DayValue>()

  private val inflater: LayoutInflater

  init {
    inflater = LayoutInflater.from(context)
  }

  fun setDays(
    value: List<DayValue>,
    onClickListener: (date: LocalDate?) -> Unit
  ) {
    onDayClick = onClickListener
    days = value
    notifyDataSetChanged()
  }

  override fun getCount(): Int = days.size

  override fun getItem(position: Int): Any = days[position]

  /**
   * The position doubles as the item id.
   */
  override fun getItemId(position: Int): Long = position.toLong()

  override fun getView(
    position: Int,
    convertView: View?,
    parent: ViewGroup
  ): View {

    return DayCellView(context, onDayClick).apply {
      setData(days[position])
      // With more than 35 items, for example 36, every cell is compacted; 35 or fewer keep the
      // default cell.
      if (days.size > MAX_DAYS) compact()
    }
  }

  companion object {
    private const val MAX_DAYS = 35
  }
}
