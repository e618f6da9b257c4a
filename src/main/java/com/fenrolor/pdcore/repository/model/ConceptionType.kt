/*
 * Conception types that Moshi maps to their lowercase or camel-case JSON names.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class ConceptionType {
    @Json(name = "ivf") IVF,
    @Json(name = "punction") PUNCTION,
    @Json(name = "embrioTransfer") EMBRIO_TRANSFER,
    @Json(name = "natural") NATURAL
}
