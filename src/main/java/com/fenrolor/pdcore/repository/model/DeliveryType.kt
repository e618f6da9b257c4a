/*
 * Delivery methods that Moshi serializes as vaginal or cesareanSection.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class DeliveryType {
    @Json(name = "vaginal") VAGINAL,
    @Json(name = "cesareanSection") CESAREAN_SECTION
}
