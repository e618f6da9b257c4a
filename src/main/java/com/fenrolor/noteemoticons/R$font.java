/*
 * Two font names map to consecutive int constants, 0x7f090001 and 0x7f090002.
 */
package com.fenrolor.noteemoticons;

public final class R$font {
    public static final int circular_pro_medium = 0x7f090001;
    public static final int circular_pro_regular = 0x7f090002;

    private R$font() {
    }
}
