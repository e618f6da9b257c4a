/*
 * Pairs an alarm's reference with its possibly null TimeAlarm value for the Identity interface.
 */
package com.fenrolor.cacao.time.model

import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class TimeAlarmIdentity(val ref: Identity.Reference, val value: TimeAlarm?) : Identity<TimeAlarm>, Serializable {
    override fun ref() = ref

    override fun value() = value

    companion object
}
