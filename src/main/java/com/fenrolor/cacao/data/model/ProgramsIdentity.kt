/*
 * Wraps a Program and its reference as an Identity, so either can be read back through ref() and
 * value().
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class ProgramsIdentity(
    val ref: Identity.Reference,
    val value: Program?
) : Identity<Program>, Serializable {

    override fun ref(): Identity.Reference {
        return ref
    }

    override fun value(): Program? {
        return value
    }

    companion object {
        /**
         * Copies ref() and value() from the given Data, and value may be null.
         */
        fun from(data: Data<Program>): ProgramsIdentity {
            return ProgramsIdentity(data.ref(), data.value())
        }
    }
}
