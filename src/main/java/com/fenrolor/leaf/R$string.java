/*
 * Holds the resource identifier constant for the app name string.
 */
package com.fenrolor.leaf;

public final class R$string {

    private R$string() {
    }

    public static final int app_name = 2131951832;
}
