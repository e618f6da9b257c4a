/*
 * Turns the current State and one Command2 into the next State. Commands that open a picker, show
 * data or save keep the data and change only the state type. Commands that change a value always
 * lead to ShowingData. SaveSuccess starts over with fresh empty data. The helpers below add preset
 * amounts with a cap, keep the amount equal in volume when the unit changes, and build that empty
 * data.
 */
package com.fenrolor.cacao.hydration.water_intake.log_water

import com.fenrolor.cacao.hydration.convertVolume

import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * Has no side effects and never changes its input. It returns a new State object on every call.
 */
fun reduce(state: State, command: Command2): State {
    return when (command) {
        Command2.OpenDatePicker -> State.DatePicker(
            state.data
        )
        Command2.OpenTimePicker -> State.TimePicker(
            state.data
        )
        Command2.OpenAmountPicker -> State.AmountPicker(
            state.data
        )
        Command2.ShowData -> State.ShowingData(
            state.data
        )
        Command2.ShowMissingData -> State.MissingRequiredData(
            state.data
        )
        is Command2.Save -> State.Save(
            state.data
        )
        is Command2.SaveSuccess -> State.SaveSuccessful()
        is Command2.SetData -> State.ShowingData(
            command.data
        )
        is Command2.SetDate -> State.ShowingData(
            state.data.copy(date = command.date)
        )
        is Command2.SetTime -> State.ShowingData(
            state.data.copy(time = command.time)
        )
        is Command2.AddAmount -> State.ShowingData(
            state.data.copy(amount = calculateAmount(command, state))
        )
        is Command2.SetAmount -> State.ShowingData(
            state.data.copy(amount = command.amount)
        )
        is Command2.SetUnit -> State.ShowingData(
            state.data.convertUnit(command.unit)
        )
    }
}

/**
 * A null current amount counts as 0. For example, 3.75 litres plus HALF gives 4.25, which becomes
 * 3.9. In another unit, 90 plus ONE_QUARTER gives 98, which becomes 96.0.
 */
fun calculateAmount(command: Command2.AddAmount, state: State): Double? {
    // Only the exact string "litre" counts as litres. Every other unit gets the larger preset
    // values and the 96.0 cap.
    val isLitre = state.data.unit == "litre"
    val amount = command.waterAmount.amount(isLitre)
    val currentAmount = state.data.amount ?: 0.0
    // Caps the total at 3.9 for litres and at 96.0 for other units.
    return (currentAmount + amount)
        .let {
            when {
                isLitre && it > 3.9 -> 3.9
                !isLitre && it > 96.0 -> 96.0
                else -> it
            }
        }
}

fun Data.convertUnit(newUnit: String): Data =
    when {
        // With no amount there is nothing to convert, so only the unit changes.
        amount == null -> copy(unit = newUnit)
        else -> copy(
            unit = newUnit,
            amount = convertVolume(amount, unit, newUnit)
        )
    }

/**
 * Reads the clock at each call, so the date and time are those of the moment it is called. The
 * unit always starts as "litre".
 */
fun createEmptyData() =
    Data(
        date = LocalDate.now(),
        time = LocalTime.now(),
        amount = null,
        unit = "litre"
    )
