/*
 * Pairs a Weblink with an Identity reference and returns both through the Identity accessors; the
 * Weblink may be null.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class WeblinkIdentity(val ref: Identity.Reference, val value: Weblink?) : Identity<Weblink>, Serializable {
    override fun ref() = ref

    override fun value() = value

    companion object {
        /**
         * Builds one from a Data wrapper's ref and value.
         */
        fun from(data: Data<Weblink>) = WeblinkIdentity(data.ref(), data.value())
    }
}
