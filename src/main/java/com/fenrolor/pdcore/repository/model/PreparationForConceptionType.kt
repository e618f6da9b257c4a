/*
 * Maps the answers about preparing for conception to the hyphenated JSON names that Moshi reads
 * and writes.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class PreparationForConceptionType {
    @Json(name = "lifestyle-changes")
    LIFESTYLE_CHANGES,

    @Json(name = "medical-check-up")
    MEDICAL_CHECK_UP,

    @Json(name = "alternative-medicine")
    ALTERNATIVE_MEDICINE,

    /**
     * The JSON name is spelled differently from the constant, so input must use
     * "havent-made-changes".
     */
    @Json(name = "havent-made-changes")
    HAVE_NOT_MADE_CHANGES;
}
