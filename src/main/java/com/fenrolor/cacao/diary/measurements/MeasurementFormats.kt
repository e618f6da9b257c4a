/*
 * Formats temperature and weight values, taken in Celsius and kilograms, as one-decimal strings
 * for display. When isSiUnits is false it converts them through UnitConverter, and it appends a
 * localized short unit label from string resources.
 */
package com.fenrolor.cacao.diary.measurements

import android.content.Context
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.utils.UnitConverter

fun formatTemperature(
    context: Context,
    isSiUnits: Boolean,
    temperature: Double,
): String {
    val temp = when (isSiUnits) {
        true -> temperature
        else -> UnitConverter.celsiusToFahrenheit(temperature)
    }
    // Rounds to one decimal place in the default locale, so 36.64 becomes "36.6" and some locales
    // use a comma as the separator.
    val formattedTemp = "%.1f".format(temp)
    val unit = when (isSiUnits) {
        true -> R.string.unit_celsius_short
        else -> R.string.unit_fahrenheit_short
    }
    return formattedTemp + " " + context.getString(unit)
}

fun formatWeight(
    context: Context,
    isSiUnits: Boolean,
    weight: Double,
    withUnit: Boolean = true,
    withSign: Boolean = false,
): String {
    val weightValue = when (isSiUnits) {
        true -> weight
        else -> UnitConverter.kilogramsToPounds(weight)
    }
    // withSign forces a leading plus or minus, so 1.24 becomes "+1.2" and 0.0 becomes "+0.0".
    val format = if (withSign) {
        "%+.1f"
    } else {
        "%.1f"
    }
    val formattedWeight = format.format(weightValue)
    // When withUnit is false, only the number is returned, still converted to pounds when
    // isSiUnits is false.
    return when {
        withUnit -> {
            val unit = when (isSiUnits) {
                true -> R.string.unit_kg_short
                else -> R.string.unit_lb_short
            }
            formattedWeight + " " + context.getString(unit)
        }

        else -> formattedWeight
    }
}
