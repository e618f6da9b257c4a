package com.fenrolor.cacao.hydration.water_intake.log_water

import java.io.Serializable

sealed class State(
        val data: Data
) : Serializable {
    class ShowingData(data: Data) : State(data)
    class MissingRequiredData(data: Data) : State(data)
    class DatePicker(data: Data) : State(data)
    class TimePicker(data: Data) : State(data)
    class AmountPicker(data: Data) : State(data)
    class Save(data: Data) : State(data)
    /**
     * The empty data is built for each save, so its date and time are those of that save.
     */
    class SaveSuccessful : State(data = createEmptyData())
}
