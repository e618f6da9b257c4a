/*
 * Hands FormTextInput a plain-text person-name input type with word capitalisation, so input
 * methods start each word with a capital letter.
 */
package com.fenrolor.cacao.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * The account forms' name field.
 */
public class NameEditText extends FormTextInput {

    public NameEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }
}
