package com.fenrolor.cacao.legal;

/**
 * The value side of PrivacyPolicyLegalScreen: it holds no values, so every PrivacyPolicyLegalScreen equals every other.
 */
abstract class PrivacyPolicyLegalScreenBase extends PrivacyPolicyLegalScreen {

    @Override
    public String toString() {
        return "PrivacyPolicyLegalScreen{}";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrivacyPolicyLegalScreen;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
