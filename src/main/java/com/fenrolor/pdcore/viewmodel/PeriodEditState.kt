/*
 * Bundles start and end dates, an end-date enabled flag, a validation result and an update mode,
 * compared by identity.
 */
package com.fenrolor.pdcore.viewmodel

import org.joda.time.LocalDate

class PeriodEditState(
        val startDate: LocalDate,
        val endDate: LocalDate,
        val endDateEnabled: Boolean,
        val validationResult: ValidationResult,
        val mode: PeriodUpdateMode
)
