/*
 * Ways onboarding can compute pregnancy dates; Moshi stores each value under its @Json name, not
 * the constant name.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class OnboardingPregnancyCalculationType {

    @Json(name = "lastPeriod")
    LAST_PERIOD,

    @Json(name = "ovaryPunction")
    OVARY_PUNCTION,

    @Json(name = "dueDate")
    DUE_DATE,

    @Json(name = "embryoTransfer")
    EMBRYOTRANSFER
}
