/*
 * Joins an Identity.Reference to a nullable InAppContentDisplayed and exposes both through the
 * Identity getters, so the pair can be serialized.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class InAppContentDisplayedIdentity(val ref: Identity.Reference, val value: InAppContentDisplayed?) : Identity<InAppContentDisplayed>, Serializable {
    override fun ref(): Identity.Reference {
        return ref
    }

    override fun value(): InAppContentDisplayed? {
        return value
    }

    companion object {
        /**
         * Builds the identity from a Data wrapper's ref and value; a null value stays null.
         */
        fun from(data: Data<InAppContentDisplayed>): InAppContentDisplayedIdentity {
            return InAppContentDisplayedIdentity(data.ref(), data.value())
        }
    }
}
