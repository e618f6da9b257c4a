/*
 * Holds the email and locked flag of a login screen as immutable values with value semantics:
 * equals compares both fields against any LogInScreen, and hashCode and toString come from the
 * same two fields.
 */
package com.fenrolor.cacao.user.auth.login;

import androidx.annotation.Nullable;

abstract class AbstractLogInScreen extends LogInScreen {
    private final String email;
    private final boolean locked;

    AbstractLogInScreen(@Nullable String email, boolean isLocked) {
        this.email = email;
        this.locked = isLocked;
    }

    @Nullable
    @Override public String email() {
        return email;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any LogInScreen, not only this class, so two implementations with the same email
        // and lock flag compare equal; a null email equals only another null email.
        if (o instanceof LogInScreen) {
            LogInScreen that = (LogInScreen) o;
            return (email == null ? that.email() == null : email.equals(that.email()))
                    && locked == that.isLocked();
        }
        return false;
    }

    @Override public boolean isLocked() {
        return locked;
    }

    @Override public int hashCode() {
        return ((email == null ? 0 : email.hashCode()) ^ 0xf4243) * 1000003 ^ (locked ? 1231 : 1237);
    }

    @Override public String toString() {
        return "LogInScreen{email=" + email + ", isLocked=" + locked + "}";
    }
}
