package com.fenrolor.pdcore.repository

/**
 * Only SpecificInstructions is declared here; it carries the categories of stored data to delete.
 */
sealed class DeleteInstructions {
    /**
     * Being a List, order and any duplicate categories are kept as given.
     */
    data class SpecificInstructions(val categories: List<Category>) : DeleteInstructions()

    enum class Category {
        CYCLE,
        PREGNANCY,
        NOTE_EVENTS,
        CYCLE_ENCRYPTED,
        PREGNANCY_ENCRYPTED,
        NOTE_EVENTS_ENCRYPTED
    }
}
