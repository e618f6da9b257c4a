/*
 * Wraps an ActivityLevel reading, which may be null, with its Identity.Reference so it can be
 * handled as an Identity<ActivityLevel>.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class ActivityLevelIdentity(
    val ref: Identity.Reference,
    val value: ActivityLevel?
) : Identity<ActivityLevel>, Serializable {
    override fun ref(): Identity.Reference {
        return ref
    }

    override fun value(): ActivityLevel? {
        return value
    }

    companion object {
        /**
         * Takes ref() and value() from the given Data as they are, so a null value stays null.
         */
        fun from(data: Data<ActivityLevel>): ActivityLevelIdentity {
            return ActivityLevelIdentity(
                ref = data.ref(),
                value = data.value()
            )
        }
    }
}
