/*
 * Wraps a nullable ProgramDetails together with its Identity.Reference so that it implements both
 * Identity<ProgramDetails> and Serializable.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class ProgramDetailsIdentity(
    val ref: Identity.Reference,
    val value: ProgramDetails?,
) : Identity<ProgramDetails>, Serializable {

    override fun ref(): Identity.Reference = ref

    override fun value(): ProgramDetails? = value

    companion object {
        /**
         * Builds the wrapper from a Data<ProgramDetails>, copying its reference and its value
         * unchanged.
         */
        fun from(data: Data<ProgramDetails>) = ProgramDetailsIdentity(ref = data.ref(), value = data.value())
    }
}
