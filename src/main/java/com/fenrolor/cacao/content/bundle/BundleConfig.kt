package com.fenrolor.cacao.content.bundle

/**
 * Helper Object for state
 */
object BundleConfig {
    /**
     * Back reads this as the bundle id to return to.
     */
    var title: String = ""

    var isEnabled: Boolean = true
}
