/*
 * Deletion choices; their names cross navigation as strings, parsed back with valueOf.
 */
package com.fenrolor.pdcore.features.delete

enum class DeleteOption {
    ALL,
    CYCLE,
    PREGNANCY,
    NOTE_EVENTS
}
