/*
 * Adapts a reference and nullable String value to the Identity<String> interface by returning them
 * unchanged from ref() and value().
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class DashboardCardsIdentity(
    val ref: Identity.Reference,
    val value: String?
) : Identity<String>, Serializable {

    override fun ref(): Identity.Reference {
        return ref
    }

    override fun value(): String? {
        return value
    }

    companion object {

        /**
         * Copies the ref() and value() of a Data<String> into a new identity.
         */
        fun from(data: Data<String>): DashboardCardsIdentity =
            DashboardCardsIdentity(data.ref(), data.value())
    }
}
