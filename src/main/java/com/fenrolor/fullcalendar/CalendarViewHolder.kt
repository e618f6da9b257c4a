/*
 * Base for calendar list view holders built from a view binding; bind receives one row plus the
 * shared day markers, optional wellness and readiness scores and the CycleSegments resolver that
 * decides each day's segment.
 */
package com.fenrolor.fullcalendar

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.util.TreeMap
import org.joda.time.LocalDate

abstract class CalendarViewHolder(view: ViewBinding) : RecyclerView.ViewHolder(view.root) {
    abstract fun bind(
        rowRepresentation: CalendarRow,
        mode: Mode,
        daysWithSex: List<LocalDate>,
        daysWithNote: List<LocalDate>,
        wellnessScores: TreeMap<LocalDate, Float>?,
        readinessScores: TreeMap<LocalDate, Float>?,
        daysWithPregnancyWeekIndicator: Map<LocalDate, Int>,
        segmentResolver: CycleSegments
    )
}
