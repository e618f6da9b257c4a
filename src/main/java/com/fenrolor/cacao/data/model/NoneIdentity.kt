/*
 * Pairs an Identity.Reference with a nullable None value so that it implements both Identity<None>
 * and Serializable.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class NoneIdentity(
    val ref: Identity.Reference,
    val value: None?,
) : Identity<None>, Serializable {

    override fun ref(): Identity.Reference = ref

    override fun value(): None? = value

    companion object {
        /**
         * Copies the reference and value from the given Data; a null value stays null.
         */
        fun from(data: Data<None>) = NoneIdentity(ref = data.ref(), value = data.value())
    }

}
