package com.fenrolor.pdcore.features.subscription

/**
 * Type of subscription screen
 */
enum class ScreenType() {
    /**
     * Adding a constant breaks exhaustive when expressions until they cover it.
     */
    TRACK_MY_CYCLE,
    BECOME_PREGNANT,
    TRACK_PREGNANCY
}
