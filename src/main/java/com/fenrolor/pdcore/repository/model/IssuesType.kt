/*
 * Sleep issue answers mapped to hyphenated JSON names, including a none-of-the-above option.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class IssuesType {
    @Json(name = "falling-asleep") FALLING_ASLEEP,
    @Json(name = "disturbed-sleep") DISTURBED_SLEEP,
    @Json(name = "waking-up-tired") WAKING_UP_TIRED,
    @Json(name = "none-of-the-above") NONE_OF_THE_ABOVE
}
