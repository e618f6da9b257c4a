/*
 * Appends /feedback to DbReferences.dataPath each time it is invoked.
 */
package com.fenrolor.cacao.data

private object FeedbackFeedbackInitializer : () -> String {
    override fun invoke(): String =
        DbReferences.dataPath + "/feedback"
}
