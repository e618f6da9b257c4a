/*
 * Stateless helpers that round doubles and convert Celsius/Fahrenheit and kilograms/pounds.
 */
package com.fenrolor.pdcore.utils

import java.math.BigDecimal

object UnitConverter {
/**
 * Rounds the printed decimal form; exact halves go toward zero, so 2.25 becomes 2.2.
 */
fun round(value: Double, decimalPlace: Int = 1): Double =
 BigDecimal(value.toString()).setScale(decimalPlace, BigDecimal.ROUND_HALF_DOWN).toDouble()

fun celsiusToFahrenheit(celsius: Double): Double = celsius * 1.8 + 32

fun fahrenheitToCelsius(fahrenheit: Double): Double = (fahrenheit - 32) * 0.5555555555555556

fun kilogramsToPounds(kilograms: Double): Double = kilograms * 2.20462262185

fun poundsToKilograms(pounds: Double): Double = pounds * 0.4535923699997481
}
