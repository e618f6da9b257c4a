/*
 * Carries the single promo flag of a mail subscription. Unknown JSON fields are ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class MailSubscription(
        val promo: Boolean
) : Serializable
