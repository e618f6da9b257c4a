/*
 * Maps font resource names to Android resource IDs in the 0x7f09 range; the private constructor
 * keeps the class uninstantiable.
 */
package com.fenrolor.cyclephase;

public final class R$font {

    private R$font() {}
    public static final int circular_pro_bold = 0x7f090000;
    public static final int circular_pro_medium = 0x7f090001;
    public static final int circular_pro_regular = 0x7f090002;
    public static final int playfair_display_regular = 0x7f090004;
    public static final int playfair_display_semi_bold = 0x7f090005;
}
