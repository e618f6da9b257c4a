/*
 * Immutable event point used by SleepSegmentMerger. Each instance records which source a segment
 * came from, whether it marks that segment's start or end, and when. Instances are made through
 * Node.create, sorted by time and swept in order, and equality and hashing cover all three fields.
 */
package com.fenrolor.algorithms.merge;

import org.joda.time.DateTime;

final class EventNode extends SleepSegmentMerger.Node {

    private final String sourceId;
    private final SleepSegmentMerger.Node.NodeType type;
    private final DateTime dateTime;

    /**
     * Rejects a null for any field with a NullPointerException naming it, so the accessors, equals
     * and hashCode never meet null.
     */
    EventNode(String sourceId, SleepSegmentMerger.Node.NodeType type, DateTime dateTime) {
        if (sourceId == null) {
            throw new NullPointerException("Null sourceId");
        }
        this.sourceId = sourceId;
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (dateTime == null) {
            throw new NullPointerException("Null dateTime");
        }
        this.dateTime = dateTime;
    }

    @Override
    DateTime getDateTime() {
        return dateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any Node, not only EventNode, and compares through its accessors, so nodes with
        // equal fields match whatever their subclass.
        if (o instanceof SleepSegmentMerger.Node) {
            SleepSegmentMerger.Node that = (SleepSegmentMerger.Node) o;
            return sourceId.equals(that.getSourceId2())
                    && type.equals(that.getType())
                    && dateTime.equals(that.getDateTime());
        }
        return false;
    }

    @Override
    String getSourceId2() {
        return sourceId;
    }

    @Override
    SleepSegmentMerger.Node.NodeType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order equals checks them: multiply by 1000003, then XOR in the
        // field's hash, so equal nodes hash alike.
        int h = 1;
        h *= 1000003;
        h ^= sourceId.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= dateTime.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Node{sourceId=" + sourceId + ", type=" + type + ", dateTime=" + dateTime + "}";
    }
}
