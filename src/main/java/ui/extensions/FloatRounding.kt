/*
 * Rounds a Float from its printed digits, with ties going toward zero; e.g. 2.25f gives 2.2.
 */
package ui.extensions

import java.math.BigDecimal
import java.math.RoundingMode

fun Float.roundToDecimals(decimalPlace: Int = 1): Float {
    return BigDecimal(this.toString()).setScale(decimalPlace, RoundingMode.HALF_DOWN).toFloat()
}
