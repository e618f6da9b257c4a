/*
 * Legacy conception states, kept only for migrating older data.
 */
package com.fenrolor.pdcore.repository.model

@Deprecated("Use only for migration from legacy model")
enum class ConceptionTypeDeprecated {
    PREGNANT,
    NON_PREGNANT,
    UNDEFINED,
    PREGNANT_IVF,
}
