/*
 * Immutable login outcome made of an integer status code plus an optional email and Bundle, built
 * only through its nested builder. The builder requires the status and leaves the other two null
 * unless they are set. Equality and hashing combine all three fields, with null treated as a value
 * of its own for email and bundle.
 */
package com.fenrolor.cacao.user.auth.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

final class LogInStatus extends LogInModel.Status {
    private final int status;
    private final String email;
    private final Bundle bundle;

    private LogInStatus(int status, @Nullable String email, @Nullable Bundle bundle) {
        this.status = status;
        this.email = email;
        this.bundle = bundle;
    }

    @Override
    @Nullable
    public Bundle bundle() {
        return bundle;
    }

    @Override
    @Nullable
    public String email() {
        return email;
    }

    @Override
    public int status() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogInModel.Status) {
            LogInModel.Status that = (LogInModel.Status) o;
            return status == that.status()
                    && (email == null ? that.email() == null : email.equals(that.email()))
                    && (bundle == null ? that.bundle() == null : bundle.equals(that.bundle()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in the order status, email, bundle and multiplies after each, so moving
        // values between fields changes the hash; a null field contributes 0.
        int hash = (status ^ 0xf4243) * 1000003;
        hash = (hash ^ (email == null ? 0 : email.hashCode())) * 1000003;
        return hash ^ (bundle == null ? 0 : bundle.hashCode());
    }

    @Override
    public String toString() {
        return "LogInStatus{status=" + status + ", email=" + email + ", bundle=" + bundle + "}";
    }

    static final class LogInStatusBuilder extends LogInModel.Status.StatusBuilder {
        /**
         * Boxed so that an unset status can be detected; unlike email and bundle it has no
         * default, and build fails without it.
         */
        private Integer status;
        private String email;
        private Bundle bundle;

        @Override
        public LogInModel.Status build() {
            String missing = "";
            if (status == null) {
                missing += " status";
            }
            // Only status is required, so the message can only ever read Missing required
            // properties: status.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new LogInStatus(status, email, bundle);
        }

        @Override
        public LogInModel.Status.StatusBuilder setBundle(@Nullable Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        @Override
        public LogInModel.Status.StatusBuilder setEmail(@Nullable String email) {
            this.email = email;
            return this;
        }

        @Override
        public LogInModel.Status.StatusBuilder setStatus(int status) {
            this.status = status;
            return this;
        }
    }
}
