/*
 * Contraception methods with snake_case JSON names. Moshi matches these strings exactly, so
 * changing one changes which JSON values are accepted.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class ContraceptionType {
    @Json(name = "contraceptive_pill") CONTRACEPTIVE_PILL,
    @Json(name = "contraceptive_patch") CONTRACEPTIVE_PATCH,
    @Json(name = "intrauterine_device") INTRAUTERINE_DEVICE,
    @Json(name = "vaginal_ring") VAGINAL_RING,
    @Json(name = "other") OTHER,
    @Json(name = "none") NONE
}
