/*
 * Yields the constant segment /hydration with no version prefix.
 */
package com.fenrolor.cacao.data

private object FeedbackCategoryHydrationInitializer : () -> String {
    override fun invoke(): String =
        "/hydration"
}
