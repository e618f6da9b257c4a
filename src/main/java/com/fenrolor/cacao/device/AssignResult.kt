package com.fenrolor.cacao.device

/**
 * Outcome of assigning a device to the user on the server.
 */
sealed class AssignResult {
    data class AssignSuccess(val objectId: String) : AssignResult()
    data class AssignFailure(val exception: Throwable) : AssignResult()
}
