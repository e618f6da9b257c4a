/*
 * Bundles start and final dates with valid, editable and savable flags; as a plain class it
 * compares by identity.
 */
package com.fenrolor.pdcore.viewmodel

import org.joda.time.LocalDate

class PeriodFormState(
        val startDate: LocalDate,
        val finalDate: LocalDate,
        val valid: Boolean,
        val editable: Boolean,
        val savable: Boolean
)
