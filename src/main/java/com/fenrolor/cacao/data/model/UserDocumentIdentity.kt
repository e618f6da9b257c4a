/*
 * Raw user document with epoch-millisecond time; both fields default to null when absent.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class UserDocumentIdentity(
    val customActivityMeditationLastChange: Long? = null,
    val local: LocalDataIdentity? = null
)
