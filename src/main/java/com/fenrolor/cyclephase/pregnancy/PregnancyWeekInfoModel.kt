/*
 * Maps one JSON week entry; weight_gram becomes a range only when it holds two numbers.
 */
package com.fenrolor.cyclephase.pregnancy

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class PregnancyWeekInfoModel(
    val week: Int,
    val title: String,
    val info: String,
    @Json(name = "weight_gram") val weightGram: List<Float>?,
    @Json(name = "length_cm") val lengthCentimeters: Float?
)
