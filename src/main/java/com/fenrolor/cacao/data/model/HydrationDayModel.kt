/*
 * Holds one day of hydration data: the date, the goal in force and the logged intakes. total
 * converts each intake into the requested unit and sums them, and goalPercentage divides the litre
 * total by the goal converted to litres. The companion builds empty days with a static 2.2 litre
 * goal.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.hydration.toLitresFrom
import org.joda.time.DateTime
import org.joda.time.LocalDate

data class HydrationDayModel(
    val date: LocalDate,
    val goal: Goal,
    val intakes: List<LiquidIntakeIdentity>
) {
    /**
     * The result truncates toward zero, so 1.1 litres against a 2.2 litre goal gives 1.1 / 2.2 *
     * 100 = 50. The goal value is taken for the day of goal.time.
     */
    fun goalPercentage(): Int {
        val goalValue = goal.valueForDay(goal.time.toLocalDate())
        val goalInLitres = goalValue toLitresFrom goal.unit
        return (total("litre") / goalInLitres * 100).toInt()
    }

    /**
     * Throws if any intake has a null value, and an empty intake list sums to 0.0.
     */
    fun total(unit: String): Double = intakes
        .map { it.value!! }
        .map { volume ->
            convertVolume(
                value = volume.value,
                from = volume.unit,
                to = unit
            )
        }
        .sum()

    companion object {
        // Same as defaultModel, but dated yesterday and with no intakes.
        fun defaultHistoryModel(): HydrationDayModel {
            val date = LocalDate.now().minusDays(1)
            val time = DateTime.now().withTimeAtStartOfDay().minusDays(1)
            return HydrationDayModel(
                date = date,
                goal = Goal(
                    time,
                    GoalType.STATIC,
                    "litre",
                    listOf(GoalValue(time, 2.2)),
                    null
                ),
                intakes = emptyList()
            )
        }

        fun defaultModel(): HydrationDayModel {
            val date = LocalDate.now()
            val time = DateTime.now().withTimeAtStartOfDay()
            return HydrationDayModel(
                date = date,
                goal = Goal(
                    time,
                    GoalType.STATIC,
                    "litre",
                    listOf(GoalValue(time, 2.2)),
                    null
                ),
                intakes = emptyList()
            )
        }
    }
}
