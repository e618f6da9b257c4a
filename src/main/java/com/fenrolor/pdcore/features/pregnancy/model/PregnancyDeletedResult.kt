/*
 * Serializable wrapper around one Joda LocalDate, startDate, and nothing else.
 */
package com.fenrolor.pdcore.features.pregnancy.model

import java.io.Serializable

import org.joda.time.LocalDate

data class PregnancyDeletedResult(val startDate: LocalDate) : Serializable
