/*
 * Commands passed to reduce. The object commands switch to a picker, display or save state and
 * keep the current data. The class commands carry a date, time, preset, amount, unit or whole Data
 * to apply.
 */
package com.fenrolor.cacao.hydration.water_intake.log_water

import org.joda.time.LocalDate
import org.joda.time.LocalTime

sealed class Command2 {
    object OpenDatePicker : Command2()
    object OpenTimePicker : Command2()
    object OpenAmountPicker : Command2()
    object ShowData : Command2()
    object ShowMissingData : Command2()
    object Save : Command2()
    object SaveSuccess : Command2()
    class SetDate(val date: LocalDate) : Command2()
    class SetTime(val time: LocalTime) : Command2()
    class AddAmount(
        val waterAmount: WaterAmount
    ) : Command2()

    class SetAmount(val amount: Double) : Command2()
    class SetUnit(val unit: String) : Command2()
    class SetData(val data: Data) : Command2()
}
