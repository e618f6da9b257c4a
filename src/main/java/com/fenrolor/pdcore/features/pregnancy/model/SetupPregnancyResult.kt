/*
 * Serializable setup data: due-date method, due date and embryo age, each nullable.
 */
package com.fenrolor.pdcore.features.pregnancy.model

import java.io.Serializable

import org.joda.time.LocalDate

data class SetupPregnancyResult(
    val dueDateBy: DueDateCalculatedBy?,
    val dueDate: LocalDate?,
    val ageOfEmbryo: Int?,
) : Serializable
