package com.fenrolor.pdcore.utils

/**
 * Holds content that is handed out only once.
 */
class Event2<out T : Any>(private val content: T) {

    private var handled: Boolean = false

    /**
     * Once the first caller arrives, the content is handed over through this getter function.
     */
    fun getContentIfNotHandled(): T? = when {
        handled -> null
        else -> {
            // The flag is set before returning, so every later call yields null.
            handled = true
            content
        }
    }
}
