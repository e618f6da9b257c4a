/*
 * Six result kinds; ordinals follow declaration order, starting at SETUP.
 */
package com.fenrolor.pdcore.features.pregnancy.model

enum class ResultType {
    SETUP,
    END,
    PAST,
    DELETED,
    STOP,
    EDIT,
}
