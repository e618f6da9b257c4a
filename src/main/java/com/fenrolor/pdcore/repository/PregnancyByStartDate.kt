/*
 * Picks the first pregnancy in a list whose start date equals the given date, or null if none
 * does, for use as a LiveData mapping.
 */
package com.fenrolor.pdcore.repository

import androidx.arch.core.util.Function

import com.fenrolor.pdcore.repository.model.Pregnancy

import org.joda.time.LocalDate

class PregnancyByStartDate(private val date: LocalDate) :
    Function<List<Pregnancy>, Pregnancy?> {
    override fun apply(input: List<Pregnancy>): Pregnancy? {
        return input.find { it.startDate == date }
    }
}
