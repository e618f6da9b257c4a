/*
 * Value holder for a week-days screen, identified by a leaf id and an alarm id. Both accessors
 * return the constructor values, and equality, hashing and text form all derive from those two
 * longs.
 */
package com.fenrolor.cacao.settings.leaf.alarms.weekdays;

final class AutoValue_WeekDaysScreen extends WeekDaysScreen {

    private final long leafId;
    private final long alarmId;

    AutoValue_WeekDaysScreen(
            long leafId,
            long alarmId) {
        this.leafId = leafId;
        this.alarmId = alarmId;
    }

    @Override
    public long leafId() {
        return leafId;
    }

    @Override
    public long alarmId() {
        return alarmId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof WeekDaysScreen) {
            WeekDaysScreen that = (WeekDaysScreen) o;
            return (this.leafId == that.leafId())
                    && (this.alarmId == that.alarmId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Each long is folded to an int by XORing its high and low halves; for leafId 1 that is 0
        // ^ 1 = 1.
        h ^= (int) ((leafId >>> 32) ^ leafId);
        h *= 1000003;
        h ^= (int) ((alarmId >>> 32) ^ alarmId);
        return h;
    }

    @Override
    public String toString() {
        return "WeekDaysScreen{"
                + "leafId=" + leafId + ", "
                + "alarmId=" + alarmId
                + "}";
    }

}
