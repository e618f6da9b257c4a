/*
 * Exposes 27 accepted symptom ids between 1 and 34, with gaps such as 2, 7 and 8.
 */
package com.fenrolor.pdcore.repository.model

class Symptom {
    companion object {
        val supportedIds: Set<Int>
            get() = setOf(1, 26, 22, 3, 6, 27, 12, 9, 16, 5, 4, 28, 17, 15, 29, 10, 23, 30, 20, 25, 31, 13, 24, 33, 32, 21, 34)
    }
}
