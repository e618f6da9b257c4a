/*
 * Maps each pregnancy symptom to the JSON name that Moshi reads and writes for it.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class PregnancySymptom {
    @Json(name = "episiotomy")
    EPISIOTOMY,

    @Json(name = "perinealTears")
    PERINEAL_TEARS,

    @Json(name = "birthCanalInjury")
    BIRTH_CANAL_INJURY;
}
