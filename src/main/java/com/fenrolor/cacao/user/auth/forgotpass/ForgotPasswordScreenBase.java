package com.fenrolor.cacao.user.auth.forgotpass;

/**
 * The value side of ForgotPasswordScreen: it holds no values, so every ForgotPasswordScreen equals every other.
 */
abstract class ForgotPasswordScreenBase extends ForgotPasswordScreen {

    @Override
    public String toString() {
        return "ForgotPasswordScreen{}";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ForgotPasswordScreen;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
