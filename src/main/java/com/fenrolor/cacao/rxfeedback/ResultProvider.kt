/*
 * Exposes a nullable FeedbackResult for a component that may or may not produce one.
 */
package com.fenrolor.cacao.rxfeedback

interface ResultProvider {
    val result: FeedbackResult?
}
