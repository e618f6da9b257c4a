package com.fenrolor.pdcore.utils

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorInt

/*
 * Sets the text for the EditText without triggering the currently assigned textWatcher.
 */
fun EditText.setTextSilently(textWatcher: TextWatcher, text: String) {
    // The watcher is removed so setText does not notify it. It is re-added for later user edits.
    removeTextChangedListener(textWatcher)
    setText(text)
    addTextChangedListener(textWatcher)
}

/**
 * Uses the system density, not the view's context. For example, 16 at density 2.0 gives 32f.
 */
fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Highlight part of the char sequence matching the given target.
 */
fun CharSequence.highlight(target: String, @ColorInt color: Int): CharSequence {
    // Only the first occurrence is marked. A new SpannableString is returned even when nothing
    // matches.
    val start = indexOf(target)

    //If we don't find the target
    if (start < 0) return SpannableString(this)

    val end = start + target.length

    return SpannableString(this).apply {
        setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Apply the given style to the matched target.
 */
fun CharSequence.applyStyle(
    target: String,
    style: StyleSpan,
    ignoreCase: Boolean = false
): CharSequence {
    // With ignoreCase the search runs on lowercased copies, but the span is set on the original
    // text.
    val start = if (ignoreCase) {
        toString().lowercase().indexOf(target.lowercase())
    } else {
        indexOf(target)
    }

    //If we don't find the target
    if (start < 0) return SpannableString(this)

    val end = start + target.length

    return SpannableString(this).apply {
        setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Underlines the target if it's found
 */
fun CharSequence.underline(target: String): CharSequence {
    val start = indexOf(target)

    if (start < 0) return SpannableString(this)

    val end = start + target.length

    return SpannableString(this).apply {
        setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun EditText.showKeyboard() {
    requestFocus()

    if (this.isFocused) {
        // The delay gives the window time to settle focus. If requestFocus was refused, no
        // keyboard is shown.
        postDelayed({ this.showSoftInputNow() }, 150)
    }
}

private fun EditText.showSoftInputNow() {
    //Show the keyboard
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // 1 is InputMethodManager.SHOW_IMPLICIT.
    imm?.showSoftInput(this, 1)
}
