/*
 * Maps baseValue linearly from the base range to the limit range: remap(5, 0, 10, 0, 100) gives
 * 50.
 */
package com.evnovia.bargraph

fun remap(
    baseValue: Double,
    baseMin: Double,
    baseMax: Double,
    limitMin: Double,
    limitMax: Double
): Double =
    (limitMax - limitMin) * (baseValue - baseMin) / (baseMax - baseMin) + limitMin
