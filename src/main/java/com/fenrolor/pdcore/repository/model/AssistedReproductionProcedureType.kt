/*
 * Maps assisted reproduction procedure choices to the exact JSON strings Moshi reads and writes.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class AssistedReproductionProcedureType {
    @Json(name = "Timed intercourse") TIMED_INTERCOURSE,
    @Json(name = "Assisted reproductive technology") ASSISTED_REPRODUCTIVE_TECHNOLOGY,
    @Json(name = "Other") OTHER,
    @Json(name = "None") NONE
}
