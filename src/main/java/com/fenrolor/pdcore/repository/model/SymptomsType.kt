/*
 * Maps cycle symptom answers to Moshi JSON names that are whole display phrases, including spaces
 * and capitals.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class SymptomsType {
    @Json(name = "Painful cramps")
    PAINFUL_CRAMPS,

    @Json(name = "Strong PMS")
    STRONG_PMS,

    @Json(name = "Heavy menstrual flow")
    HEAVY_MENSTRUAL_FLOW,

    @Json(name = "Other")
    OTHER,

    /**
     * This JSON name contains a typographic apostrophe, so input must use that exact character to
     * match.
     */
    @Json(name = "I don’t experience any cycle related symptoms")
    NONE;
}
