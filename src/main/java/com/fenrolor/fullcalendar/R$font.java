/*
 * Holds three fixed int identifiers keyed by font name and cannot be instantiated.
 */
package com.fenrolor.fullcalendar;

public final class R$font {

    public static final int circular_pro_bold = 2131296256;

    public static final int circular_pro_medium = 2131296257;

    public static final int circular_pro_regular = 2131296258;

    private R$font() {
    }
}
