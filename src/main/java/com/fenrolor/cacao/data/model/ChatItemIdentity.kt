/*
 * Pairs a reference with a Chat so the pair can act as an Identity<Chat> and be Java-serialized.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import com.fenrolor.cacao.model.Identity.Reference
import java.io.Serializable

data class ChatItemIdentity(val ref: Reference, val value: Chat) :
    Identity<Chat>, Serializable {
    companion object {
        /**
         * Requires data.value() to be non-null; the !! throws NullPointerException otherwise.
         */
        fun from(data: Data<Chat>) =
            ChatItemIdentity(
                data.ref(),
                data.value()!!
            )
    }

    override fun ref(): Reference {
        return ref
    }

    override fun value(): Chat {
        return value
    }
}
