/*
 * Holds one program's descriptive fields as an immutable value; implementing Serializable lets
 * instances pass through Java serialization.
 */
package com.fenrolor.content.models

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy use all fifteen properties; likes and duration are
 * Strings while exercises is an Int.
 */
data class ContentProgram(
    val id : String,
    val firebase_for_user : Boolean,
    val firebase_path : String,
    val difficulty : String,
    val exercises : Int,
    val free : Boolean,
    val locked : Boolean,
    val likes: String,
    val duration : String,
    val short_info : String,
    val tag : String,
    val title : String,
    val type : String,
    val url_thumb : String,
    val liked_by_user : Boolean
): Serializable
