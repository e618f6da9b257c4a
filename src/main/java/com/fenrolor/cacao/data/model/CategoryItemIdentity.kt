/*
 * Pairs a reference with a category item that may be null, and returns both unchanged through the
 * Identity accessors.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class CategoryItemIdentity(
    val ref: Identity.Reference,
    val value: CategoryItem?
) : Identity<CategoryItem>, Serializable {

    companion object {

        /**
         * Copies ref() and value() from the Data without checking either one.
         */
        fun from(data: Data<CategoryItem>) = with(data) {
            CategoryItemIdentity(
                ref = ref(),
                value = value()
            )
        }

    }

    override fun ref() = ref

    override fun value() = value

}
