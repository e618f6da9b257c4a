/*
 * Maps secondary goal choices to Moshi JSON names, and NONE, written as "none", marks no secondary
 * goal.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class SecondaryGoalType {
    @Json(name = "better_sex_pd")
    BETTER_SEX,

    @Json(name = "better_sleep_pd")
    BETTER_SLEEP,

    @Json(name = "healthy_aging_pd")
    HEALTHY_AGING,

    @Json(name = "none")
    NONE;
}
