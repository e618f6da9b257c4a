/*
 * Exposes supported contraception ids 1 to 9, rebuilt on each access.
 */
package com.fenrolor.pdcore.repository.model

class Contraception {
    companion object {
        val supportedIds get() = (1..9).toSet()
    }
}
