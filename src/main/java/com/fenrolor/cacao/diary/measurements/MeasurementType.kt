/*
 * Selects which measurement a log screen shows, either temperature or weight.
 */
package com.fenrolor.cacao.diary.measurements

enum class MeasurementType {
    Temperature,
    Weight,
}
