/*
 * Concrete immutable ActivityDay holding the two counts, with value-based equality, hashing and
 * text form.
 */
package com.fenrolor.cacao.stress.model;

final class ActivityDayValue extends ActivityDay {
    private final int steps;
    private final int activeMinutes;

    ActivityDayValue(int steps, int activeMinutes) {
        this.steps = steps;
        this.activeMinutes = activeMinutes;
    }

    @Override
    public int steps() {
        return steps;
    }

    @Override
    public int activeMinutes() {
        return activeMinutes;
    }

    @Override
    public String toString() {
        return "ActivityDay{" +
                "steps=" + steps +
                ", activeMinutes=" + activeMinutes +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Accepts any ActivityDay, not just this class, and compares both counts through the
        // accessors, which lets distinctUntilChanged in the provider drop repeated equal days.
        if (!(o instanceof ActivityDay)) return false;
        ActivityDay that = (ActivityDay) o;
        return (this.steps == that.steps())
                && (this.activeMinutes == that.activeMinutes());
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and XORs in steps, then activeMinutes; with steps 0 the first XOR
        // leaves h at 1000003.
        int h = 1;
        h *= 1000003;
        h ^= this.steps;
        h *= 1000003;
        h ^= this.activeMinutes;
        return h;
    }

}
