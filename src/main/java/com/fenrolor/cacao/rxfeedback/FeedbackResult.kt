/*
 * Declares a member-less result type that ResultProvider exposes as its nullable result.
 */
package com.fenrolor.cacao.rxfeedback

class FeedbackResult
