/*
 * Appends a slash and DbReferences.PLACEHOLDER_MESSAGE_ID to DbReferences.Feedback.categoryPath.
 */
package com.fenrolor.cacao.data

private object FeedbackMessageInitializer : () -> String {
    override fun invoke(): String =
        DbReferences.Feedback.categoryPath + "/" + DbReferences.PLACEHOLDER_MESSAGE_ID
}
