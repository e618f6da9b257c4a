/*
 * Hands FormTextInput a plain-text input type marked as an e-mail address, so input methods can
 * offer a keyboard suited to addresses.
 */
package com.fenrolor.cacao.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * The account forms' e-mail address field.
 */
public class EmailEditText extends FormTextInput {

    public EmailEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
