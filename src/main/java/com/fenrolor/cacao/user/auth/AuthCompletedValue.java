/*
 * Holds the nullable bundle of an AuthCompleted key and gives it value semantics. It is equal to
 * any AuthCompleted whose bundle matches, with a matching hash and a readable string.
 */
package com.fenrolor.cacao.user.auth;

import android.os.Bundle;

import androidx.annotation.Nullable;

abstract class AuthCompletedValue extends AccountAuthenticatorFlowActivity.AuthCompleted {
    private final Bundle bundle;

    AuthCompletedValue(
            @Nullable Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    @Nullable
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AccountAuthenticatorFlowActivity.AuthCompleted) {
            AccountAuthenticatorFlowActivity.AuthCompleted that = (AccountAuthenticatorFlowActivity.AuthCompleted) o;
            // Null-safe: two null bundles are equal, and a null and a non-null bundle are not.
            // Otherwise Bundle.equals decides.
            return (this.bundle == null ? that.getBundle() == null : this.bundle.equals(that.getBundle()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // A null bundle gives 1000003, since 1 * 1000003 XOR 0 stays 1000003.
        h ^= (bundle == null) ? 0 : bundle.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "AuthCompletedKey{"
                + "bundle=" + bundle
                + "}";
    }

}
