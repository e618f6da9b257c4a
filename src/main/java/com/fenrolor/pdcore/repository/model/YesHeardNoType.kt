/*
 * Answer choices whose JSON names come from the Json annotations, not the constant names.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.Json

enum class YesHeardNoType {
    @Json(name = "Yes")
    YES,
    @Json(name = "heard-but-dont")
    HEARD_BUT_DONT,
    @Json(name = "dont-know-what-a-fertile-window-is")
    DONT_KNOW_WHAT_IT_IS
}
