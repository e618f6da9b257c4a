/*
 * Immutable email and password pair used as login credentials; the constructor rejects null for
 * either field, so the accessors, equals and hashCode can dereference both without null checks.
 */
package com.fenrolor.cacao.user.auth.login;

final class LogInRequest extends LogInModel.Credentials {
    private final String email;
    private final String password;

    LogInRequest (String email, String password) {
        if (email == null) {
            throw new NullPointerException("Null email");
        }
        this.email = email;
        if (password == null) {
            throw new NullPointerException("Null password");
        }
        this.password = password;
    }

    @Override public String email() {
        return email;
    }

    @Override public String password() {
        return password;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares by field values against any Credentials implementation, so a LogInRequest
        // equals any other Credentials object holding the same email and password.
        if (o instanceof LogInModel.Credentials) {
            LogInModel.Credentials that = (LogInModel.Credentials) o;
            return email.equals(that.email()) && password.equals(that.password());
        }
        return false;
    }

    @Override public int hashCode() {
        return (email.hashCode() ^ 0xf4243) * 1000003 ^ password.hashCode();
    }

    @Override public String toString() {
        return "LogInRequest{email=" + email + ", password=" + password + "}";
    }
}
