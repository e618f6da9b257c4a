/*
 * Wraps a possibly null Epm with its Identity.Reference, so it can serve as a serializable
 * Identity.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity

import java.io.Serializable

data class EpmIdentity(
    val ref: Identity.Reference,
    val value: Epm?
) : Identity<Epm>, Serializable {

    override fun ref(): Identity.Reference = this.ref

    override fun value(): Epm? = this.value

    companion object {
        /**
         * Copies reference and value from a Data<Epm>.
         */
        fun from(data: Data<Epm>) =
            EpmIdentity(data.ref(), data.value())
    }
}
