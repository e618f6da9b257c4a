/*
 * Wraps an Action, which may be null, with its Identity.Reference so it can be passed around as an
 * Identity<Action>.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class ActionIdentity(
    val ref: Identity.Reference,
    val value: Action?
) : Identity<Action>, Serializable {

    override fun ref(): Identity.Reference {
        return ref
    }

    override fun value(): Action? {
        return value
    }

    companion object {
        /**
         * Builds the wrapper from a Data<Action> by taking its ref() and value() as returned, so a
         * null value stays null.
         */
        fun from(data: Data<Action>): ActionIdentity {
            return ActionIdentity(
                ref = data.ref(),
                value = data.value()
            )
        }
    }

}
