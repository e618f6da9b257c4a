package com.fenrolor.cacao.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * The account forms' password field, its input masked.
 */
public class PasswordEditText extends FormTextInput {

    public PasswordEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
