/*
 * Holds one alarm's settings as a Jackson-mapped, serializable object, with its weekdays kept as a
 * packed byte in alarmOnDays that calculateAndSetAlarmOnDays writes and weekDays reads back.
 */
package com.fenrolor.cacao.time.model

import app.ble.codec.BleBytes.toWeekdaySet
import app.ble.codec.BleBytes.weekdaysToByte
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class TimeAlarm(
        var active: Boolean = false,
        var alarmOnDays: Int = 0,
        var label: String = "",
        var timeOffset: Int = 0,
        var vibrationPattern: Int = 0,
        var vibrationRepeatCount: Int = 0
) : Serializable {

    // Packs the given week days into the byte stored in alarmOnDays
    @JsonIgnore
    fun calculateAndSetAlarmOnDays(alarmOnDays: Set<Int>) {
        // The !! throws if weekdaysToByte returns null, leaving alarmOnDays unchanged.
        val days = weekdaysToByte(alarmOnDays)!!
        this.alarmOnDays = days.toInt()
    }

    /**
     * Recomputed from alarmOnDays on each read and skipped by Jackson; toByte keeps the low eight
     * bits, undoing the sign-extending toInt above.
     */
    @get:JsonIgnore
    val weekDays: Set<Int>
        get() = toWeekdaySet(alarmOnDays.toByte())
}
