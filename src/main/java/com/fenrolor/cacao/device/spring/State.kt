/*
 * Serializable sync states: syncing a given spring, finished, or failed with an error.
 */
package com.fenrolor.cacao.device.spring

import com.fenrolor.cacao.spring.model.Spring

import java.io.Serializable

sealed class State : Serializable {
    data class Syncing(val spring: Spring) : State()
    object Finished : State()
    data class Error(val error: Throwable) : State()
}
