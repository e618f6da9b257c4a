/*
 * Immutable value holding an activity position and a sleep position, both required non-null;
 * equality and hashing rest on those two values.
 */
package com.fenrolor.cacao.leaf;

import com.fenrolor.data.processor.models.LeafPosition;

final class SimpleLeafPositions extends LeafService.LeafPositions {

    /**
     * Each argument is checked before it is stored, so a null throws NullPointerException naming
     * the missing position.
     */
    SimpleLeafPositions(final LeafPosition activityPosition,
                        final LeafPosition sleepPosition) {
        if (activityPosition == null) {
            throw new NullPointerException("Null activity");
        }
        this.activity = activityPosition;
        if (sleepPosition == null) {
            throw new NullPointerException("Null sleep");
        }
        this.sleep = sleepPosition;
    }

    @Override
    public LeafPosition getActivityPosition() {
        return activity;
    }

    @Override
    public LeafPosition getSleepPosition() {
        return sleep;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any LeafPositions through its getters, not only this class.
        if (o instanceof LeafService.LeafPositions) {
            LeafService.LeafPositions that = (LeafService.LeafPositions) o;
            return (this.activity.equals(that.getActivityPosition()))
                    && (this.sleep.equals(that.getSleepPosition()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in its hash: ((1 *
        // 1000003) ^ activityHash) * 1000003 ^ sleepHash, with int overflow wrapping.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.activity.hashCode();
        h$ *= 1000003;
        h$ ^= this.sleep.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "Positions{"
                + "activity=" + activity + ", "
                + "sleep=" + sleep
                + "}";
    }

    private final LeafPosition activity;
    private final LeafPosition sleep;

}
