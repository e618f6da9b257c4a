/*
 * Wraps a Conversation with its reference so it can be passed around as a serializable Identity.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity

import java.io.Serializable

data class ConversationItemIdentity(val ref: Identity.Reference,
                                    val value: Conversation
) : Identity<Conversation>, Serializable {

    override fun ref() = ref
    override fun value(): Conversation = value

    companion object {
        /**
         * Copies the ref and value out of a Data; the !! throws NullPointerException when that
         * Data holds no value.
         */
        fun from(data: Data<Conversation>): ConversationItemIdentity =
            ConversationItemIdentity(data.ref(), data.value()!!)
    }
}
