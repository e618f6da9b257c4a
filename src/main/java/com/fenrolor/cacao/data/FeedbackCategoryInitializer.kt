/*
 * Appends a slash and the result of DbReferencesPLACEHOLDERCATEGORYID() to
 * DbReferences.Feedback.categoryBase.
 */
package com.fenrolor.cacao.data

private object FeedbackCategoryInitializer : () -> String {
    override fun invoke(): String =
        DbReferences.Feedback.categoryBase + "/" + DbReferencesPLACEHOLDERCATEGORYID()
}
