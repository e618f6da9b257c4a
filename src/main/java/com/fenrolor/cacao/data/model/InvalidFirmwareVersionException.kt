/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.fenrolor.cacao.data.model

class InvalidFirmwareVersionException(message: String) : RuntimeException(message)
