/*
 * Turns every occurrence of a substring in a TextView's current text into an underlined, coloured
 * clickable span. It then sets the spanned text back and enables link movement so that taps reach
 * the listener.
 */
package com.fenrolor.cacao.diary.home

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

fun TextView.highlightText(textToHighlight: String, @ColorInt color: Int, listener: View.OnClickListener?) {
    val source = text.toString()

    var indexOfStartPosition = source.indexOf(textToHighlight)

    // Each match gets its own span instance. With a null listener the span is still drawn, but a
    // tap does nothing.
    fun spannable(): ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            listener?.onClick(view)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = true
        }
    }

    val spannableString = SpannableString(text)

    var i = 0
    // The search resumes one character after each match, so overlapping matches count:
    // highlighting "aa" in "aaa" spans 0–2 and 1–3. If nothing matches, the text and movement
    // method stay unchanged.
    while (i < source.length && indexOfStartPosition != -1) {
        indexOfStartPosition = source.indexOf(textToHighlight, i)


        if (indexOfStartPosition == -1)
            break

        spannableString.setSpan(spannable(), indexOfStartPosition, indexOfStartPosition + textToHighlight.length, SPAN_EXCLUSIVE_EXCLUSIVE)

        this.setText(spannableString, TextView.BufferType.SPANNABLE)
        this.movementMethod = LinkMovementMethod.getInstance()
        i = indexOfStartPosition + 1
    }
}
