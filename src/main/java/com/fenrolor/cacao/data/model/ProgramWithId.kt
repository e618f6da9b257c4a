/*
 * Pairs a Program with its id and a mutable selection flag.
 */
package com.fenrolor.cacao.data.model

import java.io.Serializable

data class ProgramWithId (
    val id: String,
    var isSelected: Boolean,
    val program: Program
): Serializable
