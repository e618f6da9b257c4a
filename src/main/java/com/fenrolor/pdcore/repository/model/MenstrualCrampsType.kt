/*
 * Cramp severity levels that Moshi reads and writes by their exact JSON names.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class MenstrualCrampsType {
    @Json(name = "severe-cramps") SEVERE_CRAMPS,
    @Json(name = "moderate-cramps") MODERATE_CRAMPS,
    @Json(name = "no-crapms") NO_CRAMPS
}
