/*
 * Pairs an Identity.Reference with an InAppContentDismissed that may be null, meeting the Identity
 * contract through plain getters while staying Serializable.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class InAppContentDismissedIdentity(val ref: Identity.Reference, val value: InAppContentDismissed?) : Identity<InAppContentDismissed>, Serializable {
    override fun ref(): Identity.Reference {
        return ref
    }

    override fun value(): InAppContentDismissed? {
        return value
    }

    companion object {
        /**
         * Copies the reference and value out of a Data wrapper, so a null value carries over.
         */
        fun from(data: Data<InAppContentDismissed>): InAppContentDismissedIdentity {
            return InAppContentDismissedIdentity(data.ref(), data.value())
        }
    }
}
