/*
 * Preset quantities used by AddAmount. For any unit other than litres each one returns a value 32
 * times its litre value, so HALF is 0.5 or 16.0.
 */
package com.fenrolor.cacao.hydration.water_intake.log_water

enum class WaterAmount {
    NONE {
        override fun amount(isUnitLitre: Boolean) = 0.0
    },
    ONE_QUARTER {
        override fun amount(isUnitLitre: Boolean) = if (isUnitLitre) 0.25 else 8.0
    },
    HALF {
        override fun amount(isUnitLitre: Boolean) = if (isUnitLitre) 0.5 else 16.0
    },
    THREE_QUARTER {
        override fun amount(isUnitLitre: Boolean) = if (isUnitLitre) 0.75 else 24.0
    };

    abstract fun amount(isUnitLitre: Boolean): Double
}
