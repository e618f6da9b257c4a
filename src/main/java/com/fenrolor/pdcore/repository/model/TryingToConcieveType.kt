/*
 * Maps how long someone has been trying to conceive to Moshi JSON names, mixing worded names with
 * month ranges.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class TryingToConcieveType {
    @Json(name = "trying-to-concieve-starting")
    STARTING,

    /**
     * The month ranges share their bounds, so 3 and 6 each appear in two adjacent names.
     */
    @Json(name = "1-3")
    ONE_THREE_MONTHS,

    @Json(name = "3-6")
    THREE_SIX_MONTHS,

    @Json(name = "6-12")
    SIX_TWELVE_MONTHS,

    @Json(name = "trying-to-concieve-over-a-year")
    OVER_A_YEAR;
}
