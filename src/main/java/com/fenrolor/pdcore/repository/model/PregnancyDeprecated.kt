/*
 * Holds a legacy pregnancy record with start and end dates, an active flag and a conception type.
 */
package com.fenrolor.pdcore.repository.model

import org.joda.time.LocalDate

@Deprecated("Use only for migration from legacy model")
data class PregnancyDeprecated(
    val startDate: LocalDate,
    val endDate: LocalDate,
    val isActive: Boolean,
    val conceptionTypeDeprecated: ConceptionTypeDeprecated,
)
