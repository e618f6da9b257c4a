package com.fenrolor.cacao.util.diagnostics;

/**
 * Reported when a stored start or end date lies further in the future than a record can.
 */
public class DateTooLargeException extends RuntimeException {

    private final String startDate;
    private final String endDate;

    public DateTooLargeException(String startDate, String endDate, String message) {
        super(message + " (start " + startDate + ", end " + endDate + ")");
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
