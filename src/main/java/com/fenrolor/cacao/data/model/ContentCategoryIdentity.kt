/*
 * Pairs a reference with a possibly null ContentCategory, exposed through the Identity interface
 * and Java-serializable.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import com.fenrolor.cacao.model.Identity.Reference
import java.io.Serializable

data class ContentCategoryIdentity(val ref: Reference, val value: ContentCategory?) :
    Identity<ContentCategory>, Serializable {
    companion object {
        /**
         * Copies data.value() as is, so a missing category stays null instead of throwing as
         * ChatItemIdentity.from does.
         */
        fun from(data: Data<ContentCategory>): ContentCategoryIdentity =
            ContentCategoryIdentity(
                data.ref(),
                data.value()
            )
    }

    override fun ref(): Reference {
        return ref
    }

    override fun value(): ContentCategory? {
        return value
    }
}
