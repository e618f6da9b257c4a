/*
 * Pairs an Identity.Reference with a possibly null ReminderDeprecated and exposes both through the
 * Identity methods ref() and value().
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class ReminderIdentityDeprecated(
    val ref: Identity.Reference,
    val value: ReminderDeprecated?
) : Identity<ReminderDeprecated>, Serializable {
    override fun ref() = ref
    override fun value(): ReminderDeprecated? = value

    companion object {
        /**
         * Builds an instance from the reference and value held by the given Data.
         */
        fun from(data: Data<ReminderDeprecated>): ReminderIdentityDeprecated {
            return ReminderIdentityDeprecated(
                data.ref(),
                data.value()
            )
        }
    }
}
