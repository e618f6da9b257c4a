/*
 * Represents a span in epoch milliseconds with an attached payload, ordered by start and then end;
 * contains and overlaps answer the point and range tests that the interval tree relies on.
 */
package util.interval;

import java.util.Date;

public class Interval2<Type> implements Comparable<Interval2<Type>> {

	private long start = 0;
	private long end = 0;
	private Type data;

	public Interval2(long start, long end, Type data) {
		this.start = start;
		this.end = end;
		this.data = data;
	}

	/**
	 * Data is ignored, so intervals with equal bounds compare as equal.
	 */
	@Override
	public int compareTo(Interval2<Type> o) {
		if (start < o.getStart()) return -1;
		if (start > o.getStart()) return 1;
		if (end < o.getEnd()) return -1;
		if (end > o.getEnd()) return 1;
		return 0;
	}

	public boolean contains(long instant) {
        // Inclusive at both ends, unlike overlaps: [0,10] and [10,20] do not overlap, yet both
        // contain 10.
        return instant <= end && instant >= start;
	}
	
	public Type getData() {
		return data;
	}
	
	public long getEnd() {
		return end;
	}
	
	public long getStart() {
		return start;
	}
	
	public boolean overlaps(Interval2<?> other) {
		return other.getEnd() > start && other.getStart() < end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public void setStart(long start) {
		this.start = start;
	}

	@Override
	public String toString() {
		return "Interval{" +
				"start=" + new Date(start) +
				", end=" + new Date(end) +
				", data=" + data +
				'}';
	}
	

}
