/*
 * Holds one day's time window, its index, total and sleep minutes, a label and a completeness
 * flag, with value equality over all of these. Everything except complete is fixed at
 * construction.
 */
package app.daysummary;

import org.joda.time.DateTime;

public class DayWindow {
    private DateTime start;
    private DateTime end;
    private int dayIndex;
    private int durationMinutes;
    private int sleepMinutes;
    private String label;
    /**
     * Not set by the constructor, so it starts false and changes only through setComplete.
     */
    private boolean complete;

    public DayWindow(DateTime start, DateTime end, int dayIndex, int durationMinutes, int sleepMinutes, String label) {
        this.start = start;
        this.end = end;
        this.dayIndex = dayIndex;
        this.durationMinutes = durationMinutes;
        this.sleepMinutes = sleepMinutes;
        this.label = label;
    }

    public int durationMinutes() {
        return durationMinutes;
    }

    public String getLabel() {
        return label;
    }

    public DateTime end() {
        return end;
    }

    public DateTime getStart() {
        return start;
    }

    public int dayIndex() {
        return dayIndex;
    }

    /**
     * Two windows are equal only when the index, both minute counts, the complete flag, start, end
     * and label all match; a null start, end or label equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DayWindow window = (DayWindow) o;
        if (dayIndex != window.dayIndex) return false;
        if ( durationMinutes != window.durationMinutes
             || sleepMinutes != window.sleepMinutes
             || complete != window.complete ) return false;

        if (start != null ? !start.equals(window.start) : window.start != null) return false;
        if (end != null ? !end.equals(window.end) : window.end != null) return false;

        if (end != null ? !end.equals(window.end) : window.end != null) return false;
        return label != null ? label.equals(window.label) : window.label == null;

    }

    public int getSleepMinutes() {
        return sleepMinutes;
    }

    public boolean complete(){
        return complete;
    }

    /**
     * Because complete takes part in equals and hashCode, calling this changes both for the
     * window.
     */
    public void setComplete(boolean complete){
        this.complete = complete;
    }

    /**
     * Combines the same seven fields as equals with a multiply-by-31 chain, counting null
     * references as 0 and complete as 1 or 0.
     */
    @Override
    public int hashCode() {
        int result = start != null ? start.hashCode() : 0;
        result = 31 * result + (end != null ? end.hashCode() : 0);
        result = 31 * result + dayIndex;
        result = 31 * result + durationMinutes;
        result = 31 * result + sleepMinutes;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (complete ? 1 : 0);
        return result;
    }
}
