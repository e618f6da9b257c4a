package com.fenrolor.cacao.util.diagnostics;

/**
 * Reported when the calendar strip selects a position outside the range it can show.
 */
public class CalendarIllegalDateSelectedException extends RuntimeException {

    public CalendarIllegalDateSelectedException(int position, String message) {
        super(message + " (position " + position + ")");
    }
}
