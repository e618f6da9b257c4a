/*
 * Shows daily values in a grid. showBars turns dates and bars into DayValue cells, padding the
 * front with blank cells so the first date lands at its weekday position counted from the week
 * start, and then passes them with the click callback to the DayAdapter. The footer can be
 * replaced, and the grid swallows move gestures.
 */
package com.evnovia.bargraph

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlinx.android.synthetic.main.view_radial_graph_containers.view.*
import org.joda.time.LocalDate
import java.util.Calendar

open class RadialGraphView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

  /**
   * Whether the week starts on Sunday, which shifts the empty cells placed
   * before the first date by one.
   */
  private val startsOnSunday = Calendar.getInstance().firstDayOfWeek == Calendar.SUNDAY

  private val adapter: DayAdapter

  init {
    View.inflate(context, R.layout.view_radial_graph_containers, this)

    adapter = DayAdapter(context)
    grid.adapter = adapter

    // Returning true for ACTION_MOVE consumes drags; all other actions pass through to the grid.
    grid.setOnTouchListener { v, event -> isMoveEvent(v, event) }
  }

  fun buildDayBars(
    dates: List<LocalDate>,
    bars: List<BarValue>,
    goalLine: GoalLine?
  ): List<DayValue> {
    val graphItems: MutableList<DayValue> = mutableListOf()

    dates
        .forEachIndexed { index, date ->
          val bar = bars.getOrNull(index)
          val goalAmount: Double = goalLine?.value ?: 0.0
          val bar1 = DayValue(date, bar?.amount ?: 0.0, goalAmount)
          graphItems.add(bar1)
        }

    // dates must not be empty. Joda numbers days from 1 for Monday to 7 for Sunday.
    val dayOfWeek = dates[0].dayOfWeek


    // A Wednesday start gives 2 blanks, or 3 for a Sunday-first week. A Sunday start gives 6, or 7
    // wrapping to 0 for a Sunday-first week.
    var preItemsCount = (dayOfWeek - 1).let { shift ->
      if (startsOnSunday) shift + 1 else shift
    }.let { shift ->
      if (shift < 7) shift else shift - 7
    }

    if (preItemsCount > 0) {
      repeat(preItemsCount) {
        // Blank cells have a null date and zero amounts.
        graphItems.add(0, DayValue(null, 0.0, 0.0))
      }
    }

    return graphItems
  }

  fun showBars(
    bars: List<BarValue>,
    defaultMaxValue: Double,
    goalLine: GoalLine?,
    dates: List<LocalDate>,
    onClickListener: (date: LocalDate?) -> Unit
  ) {
    val dayBars =  buildDayBars(dates, bars, goalLine)

    adapter.setDays(dayBars, onClickListener)
  }

  fun setFooter(view: View) {
    // Clearing the container first keeps only one footer.
    footer_container.removeAllViews()
    footer_container.addView(view)
  }

  companion object {
    private fun isMoveEvent(
      v: View,
      event: MotionEvent
    ): Boolean = event.action == MotionEvent.ACTION_MOVE
  }
}
