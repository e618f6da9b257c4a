/*
 * Reads a nested Bundle by key, throwing NullPointerException when it is absent.
 */
package com.fenrolor.cacao.rxfeedback

import android.os.Bundle

fun Bundle.requireBundle(key: String): Bundle = getBundle(key) ?: throw NullPointerException("bundle null pointer exception")
