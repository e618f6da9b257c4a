/*
 * Outcomes of period validation: one failure reason per constant, or Valid.
 */
package com.fenrolor.pdcore.viewmodel

enum class ValidationResult {
    PeriodStartInFuture, PeriodAreTheSame, EndBeforeStart, NoPeriodsLoaded, MissingOldPeriod, OverlappingPeriods, Valid
}
