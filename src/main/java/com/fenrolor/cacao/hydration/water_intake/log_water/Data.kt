/*
 * Form values for one water entry. The amount stays null until one is set or added.
 */
package com.fenrolor.cacao.hydration.water_intake.log_water

import java.io.Serializable

import org.joda.time.LocalDate
import org.joda.time.LocalTime

data class Data(
        val date: LocalDate,
        val time: LocalTime,
        val amount: Double?,
        val unit: String
) : Serializable
