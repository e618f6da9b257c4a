/*
 * Pairs a bottle id with its intake id; either may be null.
 */
package com.fenrolor.cacao.hydration

data class BottleViewParams(
        val id: String?,
        val intake_id: String?
)
