/*
 * Appends /messages/ and DbReferences.userId to DbReferences.Feedback.feedbackPath.
 */
package com.fenrolor.cacao.data

private object FeedbackMessagesInitializer : () -> String {
    override fun invoke(): String =
        DbReferences.Feedback.feedbackPath + "/messages/" + DbReferences.userId
}
