/*
 * Wraps a possibly null ExerciseGroup with its Identity.Reference, giving the same serializable
 * Identity shape that EpmIdentity gives Epm.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity

import java.io.Serializable

data class ExerciseGroupIdentity(
    val ref: Identity.Reference,
    val value: ExerciseGroup?
) : Identity<ExerciseGroup>, Serializable {

    override fun ref(): Identity.Reference = this.ref

    override fun value(): ExerciseGroup? = this.value

    companion object {
        /**
         * Builds an identity by copying the reference and current value of a Data<ExerciseGroup>.
         */
        fun from(data: Data<ExerciseGroup>) =
            ExerciseGroupIdentity(
                data.ref(), data.value()
            )
    }
}
