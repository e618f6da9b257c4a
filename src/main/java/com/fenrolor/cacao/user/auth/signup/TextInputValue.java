/*
 * Holds the four TextInput fields immutably and gives them value semantics: equality and hash code
 * use all four fields, and toString prints them.
 */
package com.fenrolor.cacao.user.auth.signup;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.user.auth.signup.SignUpController.TextInput;

final class TextInputValue extends TextInput {
    private final String value;
    private final boolean disabled;
    private final String error;
    private final String warning;

    TextInputValue(String value, boolean disabled, @Nullable String error,
                           @Nullable String warning) {
        // createWithDisabled already maps null to an empty string; this check covers other callers
        // of the package-private constructor.
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.value = value;
        this.disabled = disabled;
        this.error = error;
        this.warning = warning;
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Nullable
    @Override
    public String getError() {
        return error;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any TextInput, not only this class, and compares all four fields, with two null
        // errors or two null warnings counting as equal.
        if (o instanceof TextInput) {
            TextInput that = (TextInput) o;
            return this.value.equals(that.getValue())
                    && this.disabled == that.isDisabled()
                    && (this.error == null ? that.getError() == null : this.error.equals(that.getError()))
                    && (this.warning == null ? that.getWarning() == null : this.warning.equals(that.getWarning()));
        }
        return false;
    }

    @Nullable
    @Override
    public String getWarning() {
        return warning;
    }

    @Override
    public int hashCode() {
        // Mixes each field into a running value, multiplying by 1000003 before each XOR. 1231 and
        // 1237 match Boolean.hashCode for true and false, and a null error or warning contributes
        // 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= value.hashCode();
        h$ *= 1000003;
        h$ ^= disabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= (error == null) ? 0 : error.hashCode();
        h$ *= 1000003;
        h$ ^= (warning == null) ? 0 : warning.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "TextInput{"
                + "value=" + value + ", "
                + "disabled=" + disabled + ", "
                + "error=" + error + ", "
                + "warning=" + warning
                + "}";
    }
}
