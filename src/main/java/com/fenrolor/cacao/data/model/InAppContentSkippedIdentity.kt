/*
 * Binds an Identity.Reference to a nullable InAppContentSkipped, answering the Identity getters
 * with the stored fields and remaining Serializable.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class InAppContentSkippedIdentity(val ref: Identity.Reference, val value: InAppContentSkipped?) : Identity<InAppContentSkipped>, Serializable {
    override fun ref(): Identity.Reference {
        return ref
    }

    override fun value(): InAppContentSkipped? {
        return value
    }

    companion object {
        /**
         * Lifts ref and value straight from a Data wrapper, keeping a null value as null.
         */
        fun from(data: Data<InAppContentSkipped>): InAppContentSkippedIdentity {
            return InAppContentSkippedIdentity(data.ref(), data.value())
        }
    }
}
