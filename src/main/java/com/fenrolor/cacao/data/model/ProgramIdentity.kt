/*
 * Serializable Identity pairing a reference with a Program that may be null.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class ProgramIdentity(val ref: Identity.Reference, val value: Program?) : Identity<Program>, Serializable {
    override fun ref(): Identity.Reference {
        return ref
    }

    override fun value(): Program? {
        return value
    }

    companion object {
        /**
         * Wraps a Data instance's ref and value unchanged, so a missing Program stays null.
         */
        fun from(data: Data<Program>): ProgramIdentity {
            return ProgramIdentity(data.ref(), data.value())
        }
    }
}
