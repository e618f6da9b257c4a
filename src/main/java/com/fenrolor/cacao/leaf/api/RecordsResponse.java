/*
 * Immutable holder for the three record lists of a sync: idle counts, passive timestamped lists
 * and step histories. It implements LeafRecordFetcher.SyncData2 with value equality.
 */
package com.fenrolor.cacao.leaf.api;

import com.fenrolor.leaf.model.StepHistory;
import com.fenrolor.leaf.model.TimedCount2;
import com.fenrolor.leaf.model.TimestampedList;

import java.util.List;

final class RecordsResponse extends LeafRecordFetcher.SyncData2 {
    private final List<TimedCount2> idleRecords;
    private final List<TimestampedList> passiveRecords;
    private final List<StepHistory> stepRecords;
    RecordsResponse(
            List<TimedCount2> idleRecords,
            List<TimestampedList> passiveRecords,
            List<StepHistory> stepRecords) {
        // Each list must be non-null, but an empty list is accepted.
        if (idleRecords == null) {
            throw new NullPointerException("Null idleRecords");
        }
        // Each list is kept by reference, not copied, so later changes to the caller's list show
        // through this object, its equality and its hash.
        this.idleRecords = idleRecords;
        if (passiveRecords == null) {
            throw new NullPointerException("Null passiveRecords");
        }
        this.passiveRecords = passiveRecords;
        if (stepRecords == null) {
            throw new NullPointerException("Null stepRecords");
        }
        this.stepRecords = stepRecords;
    }

    @Override
    public List<TimedCount2> idleRecords() {
        return idleRecords;
    }

    @Override
    public List<TimestampedList> passiveRecords() {
        return passiveRecords;
    }

    @Override
    public List<StepHistory> stepRecords() {
        return stepRecords;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LeafRecordFetcher.SyncData2) {
            LeafRecordFetcher.SyncData2 that = (LeafRecordFetcher.SyncData2) o;
            // List equality is element by element and depends on order, so the same records in
            // another order are not equal.
            return (this.idleRecords.equals(that.idleRecords()))
                    && (this.passiveRecords.equals(that.passiveRecords()))
                    && (this.stepRecords.equals(that.stepRecords()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each list multiplies by 1000003 and xors in that list's hash, in
        // the order idle, passive, step.
        int h = 1;
        h *= 1000003;
        h ^= idleRecords.hashCode();
        h *= 1000003;
        h ^= passiveRecords.hashCode();
        h *= 1000003;
        h ^= stepRecords.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // The text is labelled Response rather than the type name.
        return "Response{"
                + "idleRecords=" + idleRecords
                + ", passiveRecords=" + passiveRecords
                + ", stepRecords=" + stepRecords
                + "}";
    }

}
