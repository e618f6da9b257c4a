/*
 * Models one chat conversation element read from JSON: an element type plus optional text, buttons
 * and image, with unknown fields skipped.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class Conversation(val element_type: String,
                             val text: String?,
                             val buttons: List<ChatButton>?,
                             val image: String?) : Serializable
