/*
 * Onboarding goals, which Moshi reads and writes under the camel-case names in each @Json
 * annotation.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class OnboardingFlow {
    @Json(name = "trackMyCycle")
    TRACK_MY_CYCLE,
    @Json(name = "toBecomePregnant")
    TO_BECOME_PREGNANT,
    @Json(name = "toTrackCurrentPregnancy")
    TO_TRACK_CURRENT_PREGNANCY,
}
