/*
 * Pairs a Reminder with its Identity reference so it can serve as a serializable Identity value.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class ReminderIdentity(val ref: Identity.Reference, val value: Reminder?) : Identity<Reminder>, Serializable {

    override fun ref() = ref

    override fun value() = value

    companion object {
        /**
         * Builds an identity from a Data wrapper's ref() and value().
         */
        fun from(data: Data<Reminder>): ReminderIdentity {
            return ReminderIdentity(data.ref(), data.value())
        }
    }

}
