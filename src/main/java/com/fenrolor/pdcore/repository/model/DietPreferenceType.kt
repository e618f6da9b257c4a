/*
 * Diet preferences that Moshi reads and writes as lowercase strings, such as varied or vegan.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class DietPreferenceType {
    @Json(name = "varied") VARIED,
    @Json(name = "vegetarian") VEGETARIAN,
    @Json(name = "vegan") VEGAN,
    @Json(name = "pescatarian") PESCATARIAN,
    @Json(name = "other") OTHER,
}
