/*
 * Maps primary goal choices to Moshi JSON names, and three of the four names end in "_pd".
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class PrimaryGoalType {
    @Json(name = "period_plan")
    PERIOD_PLAN,

    /**
     * The JSON names do not follow the constant names, so parsing matches only the annotated
     * strings.
     */
    @Json(name = "getfit_pd")
    GET_FIT,

    @Json(name = "weight_loss_pd")
    WEIGHT_LOSS,

    @Json(name = "gethealthy_pd")
    GET_HEALTHY;
}
