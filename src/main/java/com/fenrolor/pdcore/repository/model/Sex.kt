/*
 * Exposes the accepted sex ids 1 through 9, and the getter builds a new set on each access.
 */
package com.fenrolor.pdcore.repository.model

class Sex {
    companion object {
        val supportedIds: Set<Int>
            get() = (1..9).toSet()
    }
}
