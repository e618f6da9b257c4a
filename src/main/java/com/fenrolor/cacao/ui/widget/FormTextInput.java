package com.fenrolor.cacao.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A text field of the account forms: a TextInputLayout that makes its own input of the given
 * type and shows one error or helper line under it.
 */
abstract class FormTextInput extends TextInputLayout {

    FormTextInput(final Context context, final AttributeSet attrs, final int inputType) {
        super(context, attrs);
        final TextInputEditText input = new TextInputEditText(getContext());
        input.setInputType(inputType);
        addView(input, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getInput() {
        return getEditText();
    }

    /**
     * Takes the error and helper lines away; the input keeps its text (the forms call it on every
     * render of a field's state).
     */
    public void clear() {
        clearError();
        setHelperText(null);
    }

    public void showError(final String message) {
        setError(message);
    }

    public void clearError() {
        setError(null);
    }

    public void showHelper(final String message) {
        setHelperText(message);
    }
}
