/*
 * Pairs a goal, possibly null, with its identity reference so it can serve as an Identity of Goal;
 * from copies both out of a Data.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity

import java.io.Serializable

data class GoalIdentity(val ref: Identity.Reference, val value: Goal?) : Identity<Goal>, Serializable {
    override fun value(): Goal? = value
    override fun ref(): Identity.Reference = ref

    companion object {
        fun from(data: Data<Goal>) = GoalIdentity(data.ref(), data.value())
    }
}
