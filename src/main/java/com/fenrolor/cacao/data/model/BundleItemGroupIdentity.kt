/*
 * Pairs a reference with a bundle item group that may be null, and returns both unchanged through
 * the Identity accessors.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class BundleItemGroupIdentity(
    val ref: Identity.Reference,
    val value: BundleItemGroup?
) : Identity<BundleItemGroup>, Serializable {

    companion object {

        /**
         * Copies ref() and value() from the given Data, so a null value carries over into the new
         * instance.
         */
        fun from(data: Data<BundleItemGroup>) = with(data) {
            BundleItemGroupIdentity(
                ref = ref(),
                value = value()
            )
        }

    }

    override fun ref() = ref

    override fun value() = value

}
