/*
 * Formats and converts liquid volumes between the unit keys "litre" and "oz"; any other key throws
 * IllegalArgumentException. convertVolume picks an infix extension by the target unit, and that
 * extension switches on the source unit. The last two helpers fix one side of the conversion to
 * litres.
 */
package com.fenrolor.cacao.hydration

import android.content.Context
import com.fenrolor.cacao.R
import com.fenrolor.cacao.RemoteConfig
import com.fenrolor.cacao.data.model.LiquidIntake
import java.util.Locale

fun formatVolume(context: Context, value: Double, unit: String): String {
    val (placeholder, unitString) = when (unit) {
        "litre" -> {
            var liquidString = context.getString(R.string.unit_liter_short)
            // When the redesign flag is on, the newer short litre label replaces the default one.
            if (RemoteConfig.getInstance().isHydrationRedesignEnabled) {
                liquidString = context.getString(R.string.unit_liter_short_new)
            }
            context.getString(R.string.liter_placeholder) to liquidString
        }
        "oz" ->
            context.getString(R.string.oz_placeholder) to context.getString(R.string.unit_oz_short)

        else -> throw IllegalArgumentException("$unit is not supported")
    }

    // The placeholder is a format pattern applied to value with the device locale, so the decimal
    // separator follows that locale; the unit label is appended after a space.
    return String.format(Locale.getDefault(), placeholder, value) + " $unitString"
}

/**
 * Converts the volume to the given unit. Unit must be voluem units
 */
fun convertVolume(value: Double, from: String, to: String): Double = when (to) {
    "litre" -> value toLitresFrom from
    "oz" -> value toOuncesFrom from
    else -> throw IllegalArgumentException("$to is not supported")
}

/**
 * One US fluid ounce is 0.0295735 litres, so 8 oz gives about 0.2366 litres.
 */
infix fun Double.toLitresFrom(from: String): Double = when (from) {
    "litre" -> this
    "oz" -> this * 0.0295735
    else -> throw IllegalArgumentException("$from is not supported!")
}

/**
 * Divides by the same factor, so 1 litre gives about 33.81 oz, and a round trip returns the value
 * up to rounding.
 */
infix fun Double.toOuncesFrom(from: String): Double = when (from) {
    "litre" -> this / 0.0295735
    "oz" -> this
    else -> throw IllegalArgumentException("$from is not supported!")
}

fun LiquidIntake.litresOf() = convertVolume(value, unit, "litre")

fun Double.fromLitres(to: String) = convertVolume(this, "litre", to)
