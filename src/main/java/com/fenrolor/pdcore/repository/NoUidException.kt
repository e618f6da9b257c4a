package com.fenrolor.pdcore.repository

/**
 * Thrown when an operation needs the signed-in user's id and no user is signed in.
 */
class NoUidException(message: String) : Exception(message)
