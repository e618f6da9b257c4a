/*
 * Holds the fixed set of mood ids that NotesEvent treats as valid mood entries.
 */
package com.fenrolor.pdcore.repository.model

@Suppress("MagicNumber")
class Mood {
    companion object {
        /**
         * The getter builds a new set on every read, so each id lookup in NotesEvent builds one.
         */
        val supportedIds
            get() = setOf(
                8,
                2,
                5,
                28,
                29,
                14,
                16,
                23,
                4,
                26,
                3,
                1,
                24,
                25,
                30,
                27,
                12,
                31,
            )
    }
}
