/*
 * Supported diet and event ids 1 to 14, returned as a fresh set.
 */
package com.fenrolor.pdcore.repository.model

class DietAndEvents {
    companion object {
        val supportedIds get() = (1..14).toSet()
    }
}
