package com.fenrolor.cacao.util

/**
 * Thrown when an action needs the Firebase user id and no user is signed in.
 */
class NoUidException(message: String) : IllegalStateException(message)
