/*
 * Gives hydration goals in any volume unit from a 2.2-litre default. The target is 30 percent
 * higher, 2.86 litres, and goalLineFor labels the default goal with its formatted volume.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

import android.content.Context
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.hydration.fromLitres
import com.evnovia.bargraph.GoalLine

private val defaultGoalLitres = 2.2
private val targetGoalLitres = defaultGoalLitres * 1.3

fun goalLineFor(context: Context, unit: String) =
    defaultGoalLitres.fromLitres(unit)
        .let { GoalLine(it, formatVolume(context, it, unit)) }

fun defaultGoalValue(unit: String) =
    defaultGoalLitres.fromLitres(unit)

fun targetGoalValue(unit: String) =
    targetGoalLitres.fromLitres(unit)
