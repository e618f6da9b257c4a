/*
 * Value implementation of ForgotPassSuccessScreen that holds a single email, which is never null;
 * equality, hashing and the text form depend on that email alone.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

final class ForgotPassSuccessScreenValue extends ForgotPassSuccessScreen {

    private final String email;

    ForgotPassSuccessScreenValue(String email) {
        // Rejecting null here lets equals and hashCode call methods on email without null checks.
        if (email == null) {
            throw new NullPointerException("Null email");
        }
        this.email = email;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any ForgotPassSuccessScreen, not just this class, and compares the two through
        // getEmail().
        if (o instanceof ForgotPassSuccessScreen) {
            ForgotPassSuccessScreen that = (ForgotPassSuccessScreen) o;
            return (this.email.equals(that.getEmail()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For the email "a" (hash 97): h is 1 * 1000003 = 1000003, then 1000003 ^ 97 = 999970.
        int h = 1;
        h *= 1000003;
        h ^= this.email.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ForgotPassSuccessScreen{"
        + "email=" + email
        + "}";
    }
}
