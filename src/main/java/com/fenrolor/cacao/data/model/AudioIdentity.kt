/*
 * Pairs an Identity.Reference with an optional Audio so that Audio data can be kept as a
 * serializable Identity.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class AudioIdentity(
    val ref: Identity.Reference,
    val value: Audio?,
) : Identity<Audio>, Serializable {

    override fun ref() = ref

    override fun value() = value

    companion object {
        /**
         * Reads ref() and value() from data inside with(data) and builds the identity from them.
         */
        fun from(data: Data<Audio>): AudioIdentity = with(data) {
            return AudioIdentity(ref(), value())
        }
    }
}
