/*
 * Wraps an optional content category together with its reference so it can be handled as an
 * Identity, and from copies both out of a Data holder.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class InAppContentCategoryIdentity(
        val ref: Identity.Reference,
        val value: InAppContentCategory?
) : Identity<InAppContentCategory>, Serializable {

    override fun ref(): Identity.Reference = ref
    override fun value(): InAppContentCategory? = value

    companion object {
        fun from(data: Data<InAppContentCategory>) = InAppContentCategoryIdentity(
                ref = data.ref(),
                value = data.value()
        )
    }
}
