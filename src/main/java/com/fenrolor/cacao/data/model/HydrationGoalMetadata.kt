/*
 * Pairs the estimated days to reach a goal with a recommended daily value in litres.
 */
package com.fenrolor.cacao.data.model

data class HydrationGoalMetadata
    (
    val estimatedReachInDays: Int,
    val recommendedDailyValueInLiters: Double
)
