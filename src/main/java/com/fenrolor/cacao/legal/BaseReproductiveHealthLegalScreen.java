/*
 * Holds the one boolean that tells reproductive-health legal screens apart, and bases value
 * equality on that flag alone. equals accepts any ReproductiveHealthLegalScreen whose
 * isForSettingsScreen matches, and hashCode mixes in the same flag, so screens with equal flags
 * compare and hash alike.
 */
package com.fenrolor.cacao.legal;

abstract class BaseReproductiveHealthLegalScreen extends ReproductiveHealthLegalScreen {

    private final boolean forSettingsScreen;

    BaseReproductiveHealthLegalScreen(boolean forSettingsScreen) {
        this.forSettingsScreen = forSettingsScreen;
    }

    @Override
    public boolean isForSettingsScreen() {
        return forSettingsScreen;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ReproductiveHealthLegalScreen) {
            ReproductiveHealthLegalScreen that = (ReproductiveHealthLegalScreen) o;
            return (this.forSettingsScreen == that.isForSettingsScreen());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the flag in with the Boolean hash constants: true gives 1000003 ^ 1231 = 1001100,
        // and false gives 1000003 ^ 1237 = 1001110.
        int h = 1;
        h *= 1000003;
        h ^= (forSettingsScreen ? 1231 : 1237);
        return h;
    }

    @Override
    public String toString() {
        return "ReproductiveHealthLegalScreen{"
                + "forSettingsScreen=" + forSettingsScreen
                + "}";
    }

}
