/*
 * Pairs an Identity.Reference with an optional Bottle so that Bottle data can be kept as a
 * serializable Identity.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class BottleIdentity(
    val ref: Identity.Reference,
    val value: Bottle?,
) : Identity<Bottle>, Serializable {

    override fun ref() = ref

    override fun value() = value

    companion object {
        /**
         * Reads ref() and value() from data inside with(data) and builds the identity from them.
         */
        fun from(data: Data<Bottle>): BottleIdentity = with(data) {
            return BottleIdentity(ref(), value())
        }
    }
}
