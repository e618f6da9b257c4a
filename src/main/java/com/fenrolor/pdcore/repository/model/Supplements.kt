/*
 * Exposes the accepted supplement ids 1 through 20, and the getter builds a new set on each
 * access.
 */
package com.fenrolor.pdcore.repository.model

class Supplements {
    companion object {
        val supportedIds: Set<Int>
            get() = (1..20).toSet()
    }
}
