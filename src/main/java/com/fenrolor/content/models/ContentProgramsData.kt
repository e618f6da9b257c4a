/*
 * Bundles two flags with five lists of ContentProgram, whose Serializable lets whole instances
 * serialize.
 */
package com.fenrolor.content.models

import java.io.Serializable

/**
 * The lists are var, so reassigning one changes equals and hashCode.
 */
data class ContentProgramsData (
    val subscriber : Boolean,
    val for_user : Boolean,
    var list_1 : List<ContentProgram>,
    var list_2 : List<ContentProgram>,
    var list_3 : List<ContentProgram>,
    var list_4 : List<ContentProgram>,
    var list_5 : List<ContentProgram>
) : Serializable
