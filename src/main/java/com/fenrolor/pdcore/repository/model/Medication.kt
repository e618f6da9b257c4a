/*
 * Supported medication ids 1 to 3, built fresh on each access.
 */
package com.fenrolor.pdcore.repository.model

class Medication {
    companion object {
        val supportedIds get() = (1..3).toSet()
    }
}
