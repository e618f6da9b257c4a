/*
 * Immutable login form state made of an optional alert, the email and password inputs and a
 * progress flag, and it can only be created through its nested builder. To change a state, a
 * caller calls toBuilder, which seeds a builder with every current field, then sets the fields it
 * needs and calls build. Build checks that the required fields are present before it constructs a
 * new instance. Equality and hashing cover all four fields, so two states with equal content are
 * interchangeable.
 */
package com.fenrolor.cacao.user.auth.login;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.user.auth.signup.SignUpModel;

final class LogInState extends LogInModel.State {
    private final SignUpModel.AlertMessage error;
    private final SignUpModel.TextInput email;
    private final SignUpModel.TextInput password;
    private final boolean showProgress;

    /**
     * Private so that every instance passes the builder's required-field check; error is the only
     * field allowed to be null.
     */
    private LogInState(@Nullable SignUpModel.AlertMessage error, SignUpModel.TextInput email,
            SignUpModel.TextInput password, boolean showProgress) {
        this.error = error;
        this.email = email;
        this.password = password;
        this.showProgress = showProgress;
    }

    @Override
    public SignUpModel.TextInput email() {
        return email;
    }

    @Override
    @Nullable
    public SignUpModel.AlertMessage error() {
        return error;
    }

    @Override
    public SignUpModel.TextInput password() {
        return password;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any State implementation; only error is compared null-safely, because
        // build guarantees the other fields are set.
        if (o instanceof LogInModel.State) {
            LogInModel.State that = (LogInModel.State) o;
            return (error == null ? that.error() == null : error.equals(that.error()))
                    && email.equals(that.email())
                    && password.equals(that.password())
                    && showProgress == that.showProgress();
        }
        return false;
    }

    @Override
    public boolean showProgress() {
        return showProgress;
    }

    @Override
    public LogInModel.State.Builder toBuilder() {
        return new LogInStateBuilder(this);
    }

    @Override
    public int hashCode() {
        return ((((error == null ? 0 : error.hashCode()) ^ 0xf4243) * 1000003 ^ email.hashCode()) * 1000003
                ^ password.hashCode()) * 1000003 ^ (showProgress ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "State{generalError=" + error + ", email=" + email + ", password=" + password
                + ", showProgress=" + showProgress + "}";
    }

    static final class LogInStateBuilder extends LogInModel.State.Builder {
        private SignUpModel.AlertMessage error;
        private SignUpModel.TextInput email;
        private SignUpModel.TextInput password;
        /**
         * Boxed so that null can mean never set, which build reports; both the primitive setter
         * and the copy constructor fill it.
         */
        private Boolean showProgress;

        LogInStateBuilder() {}

        LogInStateBuilder(LogInModel.State source) {
            error = source.error();
            email = source.email();
            password = source.password();
            showProgress = source.showProgress();
        }

        @Override
        public LogInModel.State build() {
            // Collects every missing name before failing, so one exception lists them all: a
            // builder given only an email fails with Missing required properties: password
            // showProgress.
            String missing = "";
            if (email == null) {
                missing += " email";
            }
            if (password == null) {
                missing += " password";
            }
            if (showProgress == null) {
                missing += " showProgress";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // showProgress is unboxed here, which cannot throw only because the check above has
            // already rejected null.
            return new LogInState(error, email, password, showProgress);
        }

        @Override
        public LogInModel.State.Builder setEmail(SignUpModel.TextInput input) {
            email = input;
            return this;
        }

        @Override
        public LogInModel.State.Builder setError(@Nullable SignUpModel.AlertMessage error) {
            this.error = error;
            return this;
        }

        @Override
        public LogInModel.State.Builder setPassword(SignUpModel.TextInput input) {
            password = input;
            return this;
        }

        @Override
        public LogInModel.State.Builder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }
    }
}
