package com.fenrolor.cacao.user.auth.screen;

/**
 * The value side of SignOutScreen: it holds no values, so every SignOutScreen equals every other.
 */
abstract class AutoValueSignOutScreen extends SignOutScreen {

    @Override
    public String toString() {
        return "SignOutScreen{}";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SignOutScreen;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
