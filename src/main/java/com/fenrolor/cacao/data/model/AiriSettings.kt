/*
 * Holds two onboarding-related settings flags.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Both flags are nullable, so each can be true, false or null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AiriSettings(
    val wasNotificationDialogEverPresented: Boolean?,
    val finishedOnboarding: Boolean?
) : Serializable
