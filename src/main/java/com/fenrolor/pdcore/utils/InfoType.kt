/*
 * Names the kind of row each cycle phase stands for.
 */
package com.fenrolor.pdcore.utils

enum class InfoType {
    PREGNANCY,
    CYCLE,
    CYCLE_PREDICTION,
    NO_DATA,
    POST_PARTUM
}
