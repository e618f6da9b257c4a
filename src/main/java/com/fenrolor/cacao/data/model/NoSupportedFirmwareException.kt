package com.fenrolor.cacao.data.model

/**
 * Thrown by latestSupportedFirmware when no package matches the supported API versions.
 */
class NoSupportedFirmwareException : RuntimeException()
