/*
 * Commands that drive the sync state: either sync a given Spring or finish.
 */
package com.fenrolor.cacao.device.spring

import com.fenrolor.cacao.spring.model.Spring

sealed class SpringCommand {
    class SyncCommand protected constructor() : SpringCommand() {
        /**
         * equals, hashCode and toString all read this, so it must be set before they are called.
         */
        lateinit var spring: Spring
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SyncCommand) return false
            return spring == other.spring
        }

        override fun hashCode(): Int = spring.hashCode()

        override fun toString(): String = "Sync(spring=$spring)"
    }

    object FinishCommand : SpringCommand()
}
