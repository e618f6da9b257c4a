/*
 * Holds a child's name, weight and birth date, each optional.
 */
package com.fenrolor.pdcore.repository.model

import org.joda.time.LocalDate

data class Child(
    val name: String?,
    val weight: Float?,
    val birthDate: LocalDate?,
)
